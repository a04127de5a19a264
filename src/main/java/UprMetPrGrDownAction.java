/*
 * Forwards the down button's action event to outer.btnDown_actionPerformed, which holds all the
 * handling.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UprMetPrGrDownAction implements ActionListener {
    private final UprMetPrGr outer;

    UprMetPrGrDownAction(UprMetPrGr outer) { this.outer = outer; }

    public void actionPerformed(ActionEvent e) { outer.btnDown_actionPerformed(e); }
}
