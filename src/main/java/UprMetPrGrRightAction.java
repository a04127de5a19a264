/*
 * Forwards the right button's action event to outer.btnRight_actionPerformed, where all of its
 * handling is done.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UprMetPrGrRightAction implements ActionListener {
    private final UprMetPrGr outer;

    UprMetPrGrRightAction(UprMetPrGr outer) { this.outer = outer; }

    public void actionPerformed(ActionEvent e) { outer.btnRight_actionPerformed(e); }
}
