/*
 * Pans the y window up by a fifth of its height; for example, -1.4..3 shifts by 0.88 to
 * -0.52..3.88.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimMetPrGrNerShiftYUp implements ActionListener {
    private final PrimMetPrGrNer outer;

    PrimMetPrGrNerShiftYUp(PrimMetPrGrNer outer) { this.outer = outer; }

    public void actionPerformed(ActionEvent e) {
        double y=(outer.ymax-outer.ymin)/5;
        outer.ymax+=y;
        outer.ymin+=y;
        outer.jPanel1.repaint();
    }
}
