/*
 * Runs the UprMetPrGr exercise headless. start installs an AppletStub that serves only the slog
 * parameter, calls init and stops the timer, so steps advance only when tick calls the timer's
 * listeners by hand. run walks the steps and gives right answers through mouse clicks, radio
 * buttons, text fields and check boxes, using values answer computes from the applet's own fields.
 * The tests check the step sequence, the resulting point, the mistake counters, the red verdicts,
 * the drawing of variants, zoom and pan, the popups and the slog parameter.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class UprMetPrGrTest {
    /** Starts the applet as its host does, with slog given unless null, and stops its timer. */
    private static UprMetPrGr start(String slog) {
        UprMetPrGr a = new UprMetPrGr();
        a.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            // Only slog is answered. A null slog makes the stub report it as absent.
            public String getParameter(String name) { return "slog".equals(name) ? slog : null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        a.init();
        // With the timer stopped, no step can advance behind a test's back, so every move is made
        // by tick or a button.
        a.timer.stop();
        return a;
    }

    private static UprMetPrGr start(int variant) {
        UprMetPrGr a = start((String) null);
        // Setting vrt and calling setVariant replaces the variant init chose with a fixed one, so
        // expected numbers can be asserted.
        a.vrt = variant;
        a.setVariant();
        return a;
    }

    private static BufferedImage paint(UprMetPrGr a) {
        BufferedImage img = new BufferedImage(540, 520, BufferedImage.TYPE_INT_RGB);
        a.jPanel1.paint(img.getGraphics());
        return img;
    }

    private static void tick(UprMetPrGr a) {
        // One tick, delivered by calling each listener directly with a null event instead of
        // waiting for the timer.
        for (ActionListener l : a.timer.getActionListeners()) l.actionPerformed(null);
    }

    private static void mouse(UprMetPrGr a, int id, int x, int y) {
        a.jPanel1.dispatchEvent(new MouseEvent(a.jPanel1, id, 0, 0, x, y, 1, false));
    }

    /**
     * Looks for pure red, TemplateUM.ColorRed, in columns 2 to 494 of the given rows, where the
     * tests expect a verdict or the result.
     */
    private static boolean red(BufferedImage img, int y0, int y1) {
        for (int x = 2; x < 495; x++)
            for (int y = y0; y <= y1; y++)
                if ((img.getRGB(x, y) & 0xFFFFFF) == 0xFF0000) return true;
        return false;
    }

    /** Gives the right answer the current step asks for, if it asks for one. */
    private static void answer(UprMetPrGr a) {
        switch (a.STEP) {
            case 2:
                int x = 0, y = 0;
                for (int i = 0; i < a.PPOsn.npoints; i++) { x += a.PPOsn.xpoints[i]; y += a.PPOsn.ypoints[i]; }
                // At step 2 the click goes to the average of PPOsn's vertices, taken as a point of
                // the region to be picked.
                mouse(a, MouseEvent.MOUSE_CLICKED, x / a.PPOsn.npoints, y / a.PPOsn.npoints);
                break;
            case 4:
                // At step 4 the answer is jRBtn1 while K < M and jRBtn3 otherwise, and only while
                // PrStep is still 0, that is, before any choice.
                if (a.PrStep == 0) (a.K < a.M ? a.jRBtn1 : a.jRBtn3).doClick(0);
                break;
            case 5:
                // Each field gets g_j at x^K, computed as G[j] dotted with the rounded point plus
                // G[j][2] and then rounded again with the panel's Round.
                for (int j = 0; j < a.Gm; j++)
                    a.jT[j].setText("" + a.jPanel1.Round(a.G[j][0] * a.jPanel1.Round(a.Point[a.K][0])
                            + a.G[j][1] * a.jPanel1.Round(a.Point[a.K][1]) + a.G[j][2]));
                break;
            case 6:
                // Constraint j is ticked exactly when R[j] lies in [E1, 0].
                for (int j = 0; j < a.Gm; j++) a.jCB[j].setSelected(a.R[j] <= 0 && a.R[j] >= a.E1);
                break;
            case 14: a.jT[0].setText("" + a.jPanel1.Round(a.T2)); break;
            case 15: a.jT[0].setText("" + a.jPanel1.Round(a.TK[a.K])); break;
            case 16:
                a.jT[2].setText("" + a.Point[a.K + 1][0]);
                a.jT[3].setText("" + a.Point[a.K + 1][1]);
                break;
            default: return;
        }
        // From step 5 on, the answers are submitted with jBtnPr, but only while N is -1, that is,
        // while no verdict is shown yet.
        if (a.STEP >= 5 && a.N == -1) a.jBtnPr.doClick(0);
    }

    /** Steps where the exercise waits for the learner. */
    private static boolean asks(int step) {
        return step == 2 || step == 4 || step == 5 || step == 6 || step >= 14 && step <= 16;
    }

    /**
     * Answers rightly until step last, painting between all moves; where an answer is asked, one
     * tick first must not move on. Returns the steps seen.
     */
    private static List<Integer> run(UprMetPrGr a, int last) {
        List<Integer> seen = new ArrayList<>();
        // The 200-pass cap stops a run that never reaches last. seen records a step only when it
        // differs from the one before, so a step held over several ticks appears once.
        for (int i = 0; i < 200 && a.STEP != last; i++) {
            if (seen.isEmpty() || seen.get(seen.size() - 1) != a.STEP) seen.add(a.STEP);
            paint(a);
            if (asks(a.STEP)) {
                int step = a.STEP;
                // Where an answer is asked, a tick before it must leave STEP unchanged.
                tick(a);
                assertEquals(step, a.STEP);
                paint(a);
                answer(a);
                paint(a);
            }
            tick(a);
        }
        seen.add(a.STEP);
        paint(a);
        return seen;
    }

    private static int mistakes(int[] counts) {
        int n = 0;
        for (int c : counts) n += c;
        return n;
    }

    @Test
    void rightAnswersOnVariantZeroWalkTheMethodToTheResultWithNoMistakes() {
        UprMetPrGr a = start(0);
        // Iteration 0 passes through 8 and 9 twice, going back from 10 to 8. Iteration 1 runs from
        // 4 to 10 and then goes to 17 and 18.
        assertEquals(List.of(-1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 8, 9, 11, 12, 13, 14, 15, 16,
                4, 5, 6, 7, 8, 9, 10, 17, 18), run(a, 18));
        // At x0 = (4, 0) g1 and g4 are active, lambda = (13, -17) drops g4, the direction is
        // (-5.1, 15.3), t = min(0.3571, 0.4902); at x1 lambda = 6.9291 >= 0 ends it.
        assertEquals(2.1788, a.Point[1][0]);
        assertEquals(5.4636, a.Point[1][1]);
        assertEquals(4, a.PassInd);
        assertEquals(0, mistakes(a.Mist_calk) + mistakes(a.Mist_under));
        // The finished run leaves pure red in rows 380 to 400.
        assertTrue(red(paint(a), 380, 400));
    }

    @Test
    void wrongAnswersShowTheVerdictAndAreCountedAsMistakes() {
        UprMetPrGr a = start(0);
        run(a, 2);
        // (0.25, 0.25) lies outside g1(x) = -3x1 - x2 + 12 <= 0.
        mouse(a, MouseEvent.MOUSE_CLICKED, 47, 310);
        // A wrong region sets N to 1, adds one to Mist_under[2] and shows red in rows 470 to 482.
        assertEquals(1, a.N);
        assertEquals(1, a.Mist_under[2]);
        assertTrue(red(paint(a), 470, 482));
        run(a, 4);
        paint(a);
        // jRBtn2 sets PrStep to 3 and jRBtn3 sets it to 4. Both are wrong at K < M, so a tick
        // stays at step 4 with two mistakes counted. jRBtn1 then sets PrStep to 1 and the tick
        // goes on to step 5.
        a.jRBtn2.doClick(0);
        assertEquals(3, a.PrStep);
        a.jRBtn3.doClick(0);
        assertEquals(4, a.PrStep);
        paint(a);
        tick(a);
        assertEquals(4, a.STEP);
        assertEquals(2, a.Mist_under[4]);
        a.jRBtn1.doClick(0);
        assertEquals(1, a.PrStep);
        paint(a);
        tick(a);
        assertEquals(5, a.STEP);
        paint(a);
        // Values of 1 are wrong here: N becomes 0, Mist_calk[5] counts one mistake, and red shows
        // in rows 500 to 514.
        for (int j = 0; j < a.Gm; j++) a.jT[j].setText("1");
        a.jBtnPr.doClick(0);
        assertEquals(0, a.N);
        assertEquals(1, a.Mist_calk[5]);
        assertTrue(red(paint(a), 500, 514));
        tick(a);
        // Text that is not a number makes the click throw NumberFormatException, and N stays -1.
        a.jT[0].setText("abc");
        assertThrows(NumberFormatException.class, () -> a.jBtnPr.doClick(0));
        assertEquals(-1, a.N);
        run(a, 6);
        // Pressing jBtnPr at step 6 without ticking the right boxes counts one mistake in
        // Mist_under[6].
        a.jBtnPr.doClick(0);
        assertEquals(0, a.N);
        assertEquals(1, a.Mist_under[6]);
        run(a, 7);
        // At step 7 two constraints are active, and A holds their gradients as rows, g1's being
        // (-3, -1).
        assertEquals(2, a.T);
        assertEquals(List.of(-3.0, -1.0, 0.0, -1.0), List.of(a.A[0][0], a.A[0][1], a.A[1][0], a.A[1][1]));
        // The five mistakes are one at step 2, two at step 4, one at step 5 and one at step 6. The
        // NumberFormatException adds none.
        assertEquals(5, mistakes(a.Mist_calk) + mistakes(a.Mist_under));
    }

    @Test
    void nextAfterARightRegionAsksTheNextConstraintAndLeavesNoVerdictBehind() {
        UprMetPrGr a = start(0);
        run(a, 2);
        // Each Next after a right region moves k on to the next constraint with N back at -1.
        // After the last constraint, k = Gm, it goes to step 3.
        for (int k = 1; k <= a.Gm; k++) {
            answer(a);
            paint(a);
            a.btnNext.doClick(0);
            assertEquals(k, a.k);
            assertEquals(-1, a.N);
            assertEquals(k < a.Gm ? 2 : 3, a.STEP);
            paint(a);
        }
        // Next goes from step 3 to 4, and after the right choice Next goes to step 5 with no
        // verdict left in red.
        a.btnNext.doClick(0);
        paint(a);
        answer(a);
        paint(a);
        a.btnNext.doClick(0);
        assertEquals(5, a.STEP);
        assertEquals(-1, a.N);
        assertFalse(red(paint(a), 500, 514));
    }

    @Test
    void nextThroughTheStepSearchAsksEveryAnswerOnItsOwnStep() {
        UprMetPrGr a = start(0);
        run(a, 12);
        a.btnNext.doClick(0);
        assertEquals(13, a.STEP);
        paint(a);
        // The tick after step 13 leads to step 14, where T2 = 0.4902 is already set. Each right
        // answer then lets Next go on exactly one step, and Next stays disabled until the new
        // step's answer is given.
        tick(a);
        paint(a);
        assertEquals(0.4902, a.T2);
        for (int step = 15; step <= 16; step++) {
            answer(a);
            paint(a);
            a.btnNext.doClick(0);
            assertEquals(step, a.STEP);
            assertEquals(-1, a.N);
            paint(a);
            assertFalse(a.btnNext.isEnabled());
        }
        assertEquals(0.3571, a.TK[0]);
        // Next after a right x^1 goes on, as the timer does, to step 4 of iteration 1.
        answer(a);
        paint(a);
        a.btnNext.doClick(0);
        assertEquals(4, a.STEP);
        // The new iteration starts with no choice made (PrStep 0) and the x^1 field hidden again.
        assertEquals(1, a.K);
        assertEquals(0, a.PrStep);
        assertFalse(a.jT[2].isVisible());
    }

    @Test
    void aPointWithNoActiveConstraintMovesAlongMinusTheGradient() {
        UprMetPrGr a = start(0);
        // (4, 2) lies strictly inside all four constraints; -grad f there is (-39, 0).
        a.Point[0] = new double[] {4, 2};
        run(a, 11);
        // With no active constraint, T is 0 and the first column of deltaX is -grad f.
        assertEquals(0, a.T);
        assertEquals(-39, a.deltaX[0][0]);
        assertEquals(0, a.deltaX[1][0], 0);
    }

    @Test
    void variantThreeRunsThreeIterationsAndFinishesAtM() {
        UprMetPrGr a = start(3);
        // Three iterations each stop at step 4, continue with the right choice, and are ticked on.
        for (int k = 0; k < 3; k++) {
            run(a, 4);
            answer(a);
            paint(a);
            tick(a);
        }
        run(a, 4);
        // At k = M going on is wrong, and counted in the fourth iteration's block.
        a.jRBtn1.doClick(0);
        // Mist_under holds a block of 17 entries per iteration, so step 4 of iteration 3 is entry
        // 4 + 3 * 17 = 55.
        assertEquals(1, a.Mist_under[4 + 3 * 17]);
        a.jRBtn1.doClick(0); // taken back: the choice is open again
        List<Integer> seen = run(a, 18);
        // At K = M the run ends by going from step 4 straight to 17 and 18.
        assertEquals(List.of(4, 17, 18), seen.subList(seen.size() - 3, seen.size()));
        assertEquals(3, a.K);
    }

    @Test
    void newVariantResetsAndRepeatsNoneUntilAllTwelveWereDrawn() {
        UprMetPrGr a = start((String) null);
        run(a, 5);
        // Eleven New clicks must each draw a variant not drawn before, so all twelve variants
        // appear once.
        Set<Integer> drawn = new HashSet<>(Set.of(a.vrt));
        for (int i = 1; i < 12; i++) {
            a.btnNew.doClick(0);
            assertTrue(drawn.add(a.vrt), "variant " + a.vrt + " again after " + drawn);
        }
        // After New the exercise is back at step -1 with K = 0, and the answer field and jBtnPr
        // are hidden.
        assertEquals(-1, a.STEP);
        assertEquals(0, a.K);
        assertFalse(a.jT[0].isVisible());
        assertFalse(a.jBtnPr.isVisible());
    }

    @Test
    void scaleButtonsZoomAndPanThePlot() {
        UprMetPrGr a = start(0);
        // Clicks, in component order, every panel button whose text appears in "+" followed by the
        // right and up arrows.
        for (Component c : a.jPanel1.getComponents())
            if (c instanceof JButton && "+\u2192\u2191".contains(((JButton) c).getText()))
                ((JButton) c).doClick(0);
        // + first: 6/7 of (-2, 12) and (-2, 9.5), then a fifth to the right and up.
        assertEquals(-12.0 / 7 + 12.0 / 5, a.xmin, 1e-9);
        assertEquals(72.0 / 7 + 12.0 / 5, a.xmax, 1e-9);
        assertEquals(-12.0 / 7 + 69.0 / 35, a.ymin, 1e-9);
        for (Component c : a.jPanel1.getComponents())
            if (c instanceof JButton && "-\u2190\u2193".contains(((JButton) c).getText()))
                ((JButton) c).doClick(0);
        // The minus, left and down buttons undo the zoom and the pan, bringing xmin back to -2 and
        // ymax back to 9.5.
        assertEquals(-2, a.xmin, 1e-9);
        assertEquals(9.5, a.ymax, 1e-9);
    }

    @Test
    void hoverOverTheStepLabelShowsItsPopupAndTheResultBoxFeedsCh() {
        UprMetPrGr a = start(0);
        tick(a);
        paint(a);
        // At 5 px right of xST, fl becomes 2. The next paint shows the popup in ColorPopup 30 px
        // higher and sets fl back to 0. At 18 px right, fl becomes 3.
        mouse(a, MouseEvent.MOUSE_MOVED, a.xST + 5, a.yST - 5);
        assertEquals(2, a.fl);
        BufferedImage img = paint(a);
        assertEquals(0, a.fl);
        assertEquals(TemplateUM.ColorPopup.getRGB(), img.getRGB(a.xST + 5, a.yST - 35));
        mouse(a, MouseEvent.MOUSE_MOVED, a.xST + 18, a.yST - 5);
        assertEquals(3, a.fl);
        // Unticking the result check box clears Ch.
        a.jCheckBoxRezult.setSelected(false);
        assertFalse(a.Ch);
    }

    @Test
    void slogParameterIsReadAtInit() {
        // "*" gives slog 0, "**" gives 1, and a missing parameter gives 2 and prints "No
        // parameters".
        assertEquals(0, start("*").slog);
        assertEquals(1, start("**").slog);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is captured to read that message and restored in finally, so later output is
        // not swallowed even when the assertion fails.
        System.setOut(new PrintStream(printed));
        try {
            assertEquals(2, start((String) null).slog);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("No parameters"));
    }
}
