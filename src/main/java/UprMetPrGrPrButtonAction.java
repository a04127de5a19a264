/*
 * Forwards jBtnPr's action event to outer.jBtnPr_actionPerformed, where all of its handling is
 * done.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UprMetPrGrPrButtonAction implements ActionListener {
    private final UprMetPrGr outer;

    UprMetPrGrPrButtonAction(UprMetPrGr outer) { this.outer = outer; }

    public void actionPerformed(ActionEvent e) { outer.jBtnPr_actionPerformed(e); }
}
