/*
 * Pans the x window right by a fifth of its width, keeping the width; for example, -1.6..4 shifts
 * by 1.12 to -0.48..5.12.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimMetPrGrNerShiftXRight implements ActionListener {
    private final PrimMetPrGrNer outer;

    PrimMetPrGrNerShiftXRight(PrimMetPrGrNer outer) { this.outer = outer; }

    public void actionPerformed(ActionEvent e) {
        double x=(outer.xmax-outer.xmin)/5;
        outer.xmax+=x;
        outer.xmin+=x;
        outer.jPanel1.repaint();
    }
}
