/*
 * Forwards the plus button's action event to outer.btnPlus_actionPerformed, which holds all the
 * handling.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UprMetPrGrPlusAction implements ActionListener {
    private final UprMetPrGr outer;

    UprMetPrGrPlusAction(UprMetPrGr outer) { this.outer = outer; }

    public void actionPerformed(ActionEvent e) { outer.btnPlus_actionPerformed(e); }
}
