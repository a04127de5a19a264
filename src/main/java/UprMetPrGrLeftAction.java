/*
 * Forwards the left button's action event to outer.btnLeft_actionPerformed, which holds all the
 * handling.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UprMetPrGrLeftAction implements ActionListener {
    private final UprMetPrGr outer;

    UprMetPrGrLeftAction(UprMetPrGr outer) { this.outer = outer; }

    public void actionPerformed(ActionEvent e) { outer.btnLeft_actionPerformed(e); }
}
