/*
 * Forwards item state changes of jRBtn3 to outer.jRBtn3_itemStateChanged, where all of the
 * handling is done.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class UprMetPrGrRadio3Listener implements ItemListener {
    private final UprMetPrGr outer;

    UprMetPrGrRadio3Listener(UprMetPrGr outer) { this.outer = outer; }

    public void itemStateChanged(ItemEvent e) { outer.jRBtn3_itemStateChanged(e); }
}
