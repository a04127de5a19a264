/*
 * Picks the next STEP of outer on each event from the current step, the STOP and EXIT flags, the
 * deltaX norm and the signs of Lambda, then repaints. Step 16 loops back to 4 and raises K, and
 * EXIT leads through 17 to 18.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UprMetPrGrStepTimer implements ActionListener {
    private final UprMetPrGr outer;

    UprMetPrGrStepTimer(UprMetPrGr outer) { this.outer = outer; }

    public void actionPerformed(ActionEvent e) {
        // At step 2, N equal to 0 advances k and resets N and Click to -1. Once k equals Gm, STOP
        // is cleared, so the branch below runs in this same call.
        if (outer.STEP==2) {
            if (outer.N==0) {
                outer.k++; outer.repaint(); outer.N=-1; outer.Click=-1;
            }
            if (outer.k==outer.Gm) { outer.STOP=false; outer.repaint(); outer.Click=-1; }
        }
        // While STOP is true, the step never changes and the else branch only disables next.
        if (!outer.STOP) {
            if (outer.STEP==14) outer.jT[0].setText("0");
            // Step 9 branches instead of counting up: a norm at or below E2 goes to 10, and a
            // larger one goes to 11.
            if (outer.STEP==9)
                if (outer.jPanel1.Norma(outer.deltaX[0][0],outer.deltaX[1][0])<= outer.E2) outer.STEP=10;
                else outer.STEP=11;
            else {
            if (outer.STEP==10)
            {
                // Step 10 sets EXIT only if every checked Lambda entry is non-negative, both of
                // them when CountLambda is 2; any negative entry sends STEP back to 8.
                if (outer.CountLambda==2)
                {
                    if (outer.Lambda[0][0]>=0 && outer.Lambda[1][0]>=0)
                    {
                        outer.EXIT=true;
                    } else outer.STEP=8;
                }
                else
                {
                    if (outer.Lambda[0][0]>=0) {  outer.EXIT=true; } else outer.STEP=8;
                }
            } else
            if (outer.STEP==16)
            {
                // Step 16 starts the next round at step 4, incrementing K and clearing the fields,
                // T1, T2, N, Proverka and PrStep.
                outer.STEP=4; outer.K++;
                outer.jT[2].setVisible(false); outer.jT[3].setVisible(false);
                outer.btnNext.setEnabled(false);
                outer.jBtnPr.setVisible(false);
                for (int i=0; i<outer.jT.length; i++)  outer.jT[i].setText("0");
                outer.T2=0;
                outer.T1=0;
                outer.N=-1;
                outer.Proverka=0;
                outer.PrStep=0;
            } else
            if (!outer.EXIT) {
                // Any other step just counts up, capped at 16.
                outer.STEP++;
                if (outer.STEP>=16) outer.STEP=16;
            }
            // With EXIT set, a step other than 17 goes to 17 with next enabled, and the following
            // event moves 17 to 18 and disables next.
            if (outer.EXIT) {
                if (outer.STEP==17) {
                    outer.STEP=18;
                    outer.jBtnPr.setVisible(false);
                    outer.btnNext.setEnabled(false);
                    outer.EXIT=true;
                }
                else {
                    outer.STEP=17;
                    outer.jBtnPr.setVisible(false);
                    outer.btnNext.setEnabled(true);
                }
            }
            }
        }
        else
        {
            // STOP==true
            outer.btnNext.setEnabled(false);
        }
        // From step 4 onward, N goes back to -1 after every event.
        if (outer.STEP>=4) outer.N=-1;
        outer.repaint();
    }
}
