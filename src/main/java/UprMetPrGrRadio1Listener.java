/*
 * Forwards item state changes of jRBtn1 to outer.jRBtn1_itemStateChanged, where all of the
 * handling is done.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class UprMetPrGrRadio1Listener implements ItemListener {
    private final UprMetPrGr outer;

    UprMetPrGrRadio1Listener(UprMetPrGr outer) { this.outer = outer; }

    public void itemStateChanged(ItemEvent e) { outer.jRBtn1_itemStateChanged(e); }
}
