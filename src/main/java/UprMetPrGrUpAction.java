import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the up button's action event to outer.btnUp_actionPerformed, which holds all the
 * handling.
 */
class UprMetPrGrUpAction implements ActionListener {
    private final UprMetPrGr outer;

    UprMetPrGrUpAction(UprMetPrGr outer) { this.outer = outer; }

    public void actionPerformed(ActionEvent e) { outer.btnUp_actionPerformed(e); }
}
