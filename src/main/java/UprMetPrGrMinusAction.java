/*
 * Forwards the minus button's action event to outer.btnMinus_actionPerformed, where all of its
 * handling is done.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UprMetPrGrMinusAction implements ActionListener {
    private final UprMetPrGr outer;

    UprMetPrGrMinusAction(UprMetPrGr outer) { this.outer = outer; }

    public void actionPerformed(ActionEvent e) { outer.btnMinus_actionPerformed(e); }
}
