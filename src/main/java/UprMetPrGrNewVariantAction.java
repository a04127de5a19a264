/*
 * Starts a new exercise by drawing a variant not yet used in the current cycle of twelve,
 * resetting the step counters, flags and answer widgets of outer, then calling setVariant and
 * repainting. Variant[0..11] holds variant numbers and Variant[12] counts those used.
 */
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UprMetPrGrNewVariantAction implements ActionListener {
    private final UprMetPrGr outer;

    UprMetPrGrNewVariantAction(UprMetPrGr outer) { 
        this.outer = outer;
      }

    public void actionPerformed(ActionEvent e) {
        outer.jCheckBoxRezult.setVisible(false);
        outer.jBtnPr.setBounds(new Rectangle(385,482,100,23));
        // While fewer than 12 are used, the current vrt is swapped into slot 12-count, just past
        // the unused pool, so the draw below cannot repeat it. For example, with count 1 and vrt
        // 5, the value 5 moves to slot 11 and the draw uses slots 0..10.
        if (outer.Variant[12]!=12) {
            for (int i=0; i<=12-outer.Variant[12]; i++)
                if (outer.vrt==outer.Variant[i]) {
                    outer.Variant[i]=outer.Variant[12-outer.Variant[12]];
                    outer.Variant[12-outer.Variant[12]]=outer.vrt;
                }
            outer.vrt=outer.Variant[(int)(Math.random()*(12-outer.Variant[12]))];
            outer.Variant[12]++;
        }
        else
        {
            // Once all twelve are used, the pool is rebuilt as 0..11 and the count restarts at 1,
            // with vrt drawn from all twelve, so the last variant can come again.
            for (int i=0; i<12; i++) outer.Variant[i]=i;
            outer.Variant[12]=1;
            outer.vrt=(int)(Math.random()*12);
        }

	    // STEP -1 is the state before the first step, during which UprMetPrGrMouseMoved ignores
	    // hovering.
	    outer.STEP=-1; outer.pSTEP=1;
        outer.K=0; outer.k=0; outer.STOP=false; outer.EXIT=false;
	    outer.N=-1;
        outer.Proverka=0; outer.PrStep=0;
        outer.btnNext.setEnabled(true); outer.btnNew.setEnabled(true);
	    outer.jBtnPr.setVisible(false);
        outer.jRBtn1.setSelected(false); outer.jRBtn2.setSelected(false); outer.jRBtn3.setSelected(false);
        outer.jRBtn1.setVisible(false); outer.jRBtn2.setVisible(false); outer.jRBtn3.setVisible(false);
        // Every text field is reset to "0" and hidden, and every check box is cleared and hidden,
        // so no answer carries into the new variant.
        for (int i=0; i<outer.jT.length; i++) {outer.jT[i].setVisible(false); outer.jT[i].setText("0");}
        for (int i=0; i<outer.jCB.length; i++)  {outer.jCB[i].setVisible(false); outer.jCB[i].setSelected(false);}
        outer.setVariant();
        outer.jPanel1.repaint();
    }
}
