/*
 * Zooms in by scaling all four bounds by 6/7 about the origin, not the window centre, so xmax 4
 * becomes about 3.43. It also re-enables the minus button.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimMetPrGrNerZoomIn implements ActionListener {
    private final PrimMetPrGrNer outer;

    PrimMetPrGrNerZoomIn(PrimMetPrGrNer outer) { this.outer = outer; }

    public void actionPerformed(ActionEvent e) {
        outer.btnMinus.setEnabled(true);
        outer.xmax=6*outer.xmax/7;
        outer.xmin=6*outer.xmin/7;
        outer.ymax=6*outer.ymax/7;
        outer.ymin=6*outer.ymin/7;
        outer.jPanel1.repaint();
    }
}
