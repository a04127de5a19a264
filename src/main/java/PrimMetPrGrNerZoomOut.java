/*
 * Zooms out by scaling each bound by 7/6 about the origin while xmax is below 10. Starting from 4,
 * the sixth click reaches about 10.08, and the next click only disables the minus button.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimMetPrGrNerZoomOut implements ActionListener {
    private final PrimMetPrGrNer outer;

    PrimMetPrGrNerZoomOut(PrimMetPrGrNer outer) { this.outer = outer; }

    public void actionPerformed(ActionEvent e) {
       if (outer.xmax<10) {
           outer.xmax=7*outer.xmax/6;
           outer.xmin=7*outer.xmin/6;
           outer.ymax=7*outer.ymax/6;
           outer.ymin=7*outer.ymin/6;
	   	   outer.jPanel1.repaint();
       } else outer.btnMinus.setEnabled(false);
    }
}
