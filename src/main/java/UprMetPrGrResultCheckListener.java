/*
 * Mirrors the selected state of jCheckBoxRezult into outer.Ch on every change, then repaints
 * jPanel1 and makes the box opaque.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class UprMetPrGrResultCheckListener implements ChangeListener {
    private final UprMetPrGr outer;

    UprMetPrGrResultCheckListener(UprMetPrGr outer) { this.outer = outer; }

    public void stateChanged(ChangeEvent e) {
        if (outer.jCheckBoxRezult.isSelected())  outer.Ch = true;
        else outer.Ch = false;
        outer.jPanel1.repaint();
        outer.jCheckBoxRezult.setOpaque(true);
    }
}
