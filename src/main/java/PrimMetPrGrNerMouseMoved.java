/*
 * Hover handler that sets outer.fl to 2 or 3 when the pointer is over one of two small areas
 * anchored at (outer.xST, outer.yST), then repaints jPanel1.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class PrimMetPrGrNerMouseMoved extends MouseMotionAdapter {
    private final PrimMetPrGrNer outer;

    PrimMetPrGrNerMouseMoved(PrimMetPrGrNer outer) { this.outer = outer; }

    public void mouseMoved(MouseEvent e) {
        // Area one covers x from xST to xST+10 and y from yST-14 to yST+1; area two is 13 pixels
        // further right, and outside both, fl keeps its old value.
        if (e.getX()>=outer.xST && e.getX()<=outer.xST+10 && e.getY()>=outer.yST-14 && e.getY()<=outer.yST+1)
                outer.fl=2;
        if (e.getX()>=outer.xST+13 && e.getX()<=outer.xST+10+13 && e.getY()>=outer.yST-14 && e.getY()<=outer.yST+1)
                outer.fl=3;
        outer.jPanel1.repaint();
    }
}
