import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimMetPrGrNerReset implements ActionListener {
    private final PrimMetPrGrNer outer;

    PrimMetPrGrNerReset(PrimMetPrGrNer outer) { this.outer = outer; }

    public void actionPerformed(ActionEvent e) {
        // Back to step 1 with the window x from -1.6 to 4, y from -1.4 to 3, and - enabled again.
        PrimMetPrGrNer.STEP=1;
        outer.xmax=4;
        outer.xmin=-1.6;
        outer.ymin=-1.4;
        outer.ymax=3;
        outer.btnPrev.setEnabled(false);
        outer.btnNext.setEnabled(true);
        outer.btnMinus.setEnabled(true);
        outer.repaint();
    }
}
