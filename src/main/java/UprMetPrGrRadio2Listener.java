/*
 * Forwards item state changes of jRBtn2 to outer.jRBtn2_itemStateChanged, where all of the
 * handling is done.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class UprMetPrGrRadio2Listener implements ItemListener {
    private final UprMetPrGr outer;

    UprMetPrGrRadio2Listener(UprMetPrGr outer) { this.outer = outer; }

    public void itemStateChanged(ItemEvent e) { outer.jRBtn2_itemStateChanged(e); }
}
