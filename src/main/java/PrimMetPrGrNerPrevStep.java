/*
 * Moves the shared static STEP back by one and clamps it at 1, disabling the previous button
 * there. Below 23 it re-enables next, then repaints.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimMetPrGrNerPrevStep implements ActionListener {
    private final PrimMetPrGrNer outer;

    PrimMetPrGrNerPrevStep(PrimMetPrGrNer outer) { this.outer = outer; }

    public void actionPerformed(ActionEvent e) {
        PrimMetPrGrNer.STEP--;
        if (PrimMetPrGrNer.STEP<23) outer.btnNext.setEnabled(true);
        if (PrimMetPrGrNer.STEP<=1) {PrimMetPrGrNer.STEP=1; outer.btnPrev.setEnabled(false);}
        outer.repaint();
    }
}
