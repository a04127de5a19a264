/*
 * Moves the shared static STEP forward by one and caps it at 23, disabling the next button there.
 * Past step 1 it re-enables the previous button, then repaints.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimMetPrGrNerNextStep implements ActionListener {
    private final PrimMetPrGrNer outer;

    PrimMetPrGrNerNextStep(PrimMetPrGrNer outer) { this.outer = outer; }

    public void actionPerformed(ActionEvent e) {
        PrimMetPrGrNer.STEP++;
        if (PrimMetPrGrNer.STEP>=23) { PrimMetPrGrNer.STEP=23; outer.btnNext.setEnabled(false); }
        if (PrimMetPrGrNer.STEP>1) outer.btnPrev.setEnabled(true);
        outer.repaint();
    }
}
