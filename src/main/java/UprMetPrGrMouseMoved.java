/*
 * Hover handler that uses the same two areas as the demo panel, setting outer.fl to 2 or 3 and
 * repainting. It does nothing while STEP is negative, such as the -1 set when a new variant
 * starts.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class UprMetPrGrMouseMoved extends MouseMotionAdapter {
    private final UprMetPrGr outer;

    UprMetPrGrMouseMoved(UprMetPrGr outer) { this.outer = outer; }

    public void mouseMoved(MouseEvent e) {
        if (outer.STEP>=0) {
            if (e.getX()>=outer.xST && e.getX()<=outer.xST+10 && e.getY()>=outer.yST-14 && e.getY()<=outer.yST+1)  outer.fl=2;
            if (e.getX()>=outer.xST+13 && e.getX()<=outer.xST+10+13 && e.getY()>=outer.yST-14 && e.getY()<=outer.yST+1)  outer.fl=3;
            outer.jPanel1.repaint();
        }
    }
}
