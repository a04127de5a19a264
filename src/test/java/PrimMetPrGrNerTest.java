/*
 * Tests PrimMetPrGrNer through its public fields and buttons. STEP is reset before each test, the
 * panel is painted into off-screen images, and the tests check the 23-step range, the step label,
 * the view bounds after New, zoom and pan, and the hover popup. Step labels are checked by drawing
 * the expected text in TemplateUM's step font and colour on a blank image and comparing the two
 * images pixel by pixel.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PrimMetPrGrNerTest {
    private PrimMetPrGrNer applet;

    /** STEP is static: each applet starts at 1 in its own host's fresh JVM. */
    @BeforeEach
    void start() {
        // All tests share one JVM, so without this reset the static STEP would carry one test's
        // last step into the next.
        PrimMetPrGrNer.STEP = 1;
        applet = new PrimMetPrGrNer();
        applet.init();
    }

    private BufferedImage paint() {
        BufferedImage img = new BufferedImage(514, 505, BufferedImage.TYPE_INT_RGB);
        applet.jPanel1.paint(img.getGraphics());
        return img;
    }

    /**
     * Returns true at the first pixel in the inclusive rectangle whose RGB, with alpha masked off,
     * equals rgb. For example, 0x000096 is (0, 0, 150).
     */
    private static boolean colour(BufferedImage img, int x0, int x1, int y0, int y1, int rgb) {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                if ((img.getRGB(x, y) & 0xFFFFFF) == rgb) return true;
        return false;
    }

    @Test
    void opensOnStepOneWithTheLevelLineThroughZeroOne() {
        assertEquals(1, PrimMetPrGrNer.STEP);
        // x1 = 0 is column 82; x2 = 1 lies 50 px above x2 = 0 on row 261, at row 211.
        assertTrue(colour(paint(), 80, 84, 208, 214, 0x000096));
    }

    @Test
    void nextAndPrevWalkTheTwentyThreeStepsWithinTheirEnds() {
        assertFalse(applet.btnPrev.isEnabled());
        // Next must go from 1 to 23 one step at a time and then be disabled at 23. Prev must walk
        // back to 1 and then be disabled. Painting at each step runs every step's drawing.
        for (int s = 2; s <= 23; s++) {
            applet.btnNext.doClick(0);
            assertEquals(s, PrimMetPrGrNer.STEP);
            paint();
        }
        assertFalse(applet.btnNext.isEnabled());
        for (int s = 22; s >= 1; s--) {
            applet.btnPrev.doClick(0);
            assertEquals(s, PrimMetPrGrNer.STEP);
            paint();
        }
        assertFalse(applet.btnPrev.isEnabled());
        assertTrue(applet.btnNext.isEnabled());
    }

    /** The step label's pixels, drawn from (15, 375) in the step colour. */
    private static String label(BufferedImage img) {
        // Reads a 47 by 21 block row by row, marking '#' only where a pixel exactly matches
        // ColorStep. Two strings are therefore equal only when the label shapes match.
        StringBuilder b = new StringBuilder();
        for (int y = 360; y <= 380; y++)
            for (int x = 3; x <= 49; x++)
                b.append(img.getRGB(x, y) == TemplateUM.ColorStep.getRGB() ? '#' : '.');
        return b.toString();
    }

    @Test
    void stepLabelsCountIterationZeroUpToStepSixteenAndOneAfter() {
        // Steps 12 and 13 are labelled in iteration 0 and steps 20 and 21 in iteration 1, with the
        // same second numbers 7 and 8. So 20 and 21 repeat 12 and 13 one iteration later.
        String[] expected = {"0.7.", "0.8.", "1.7.", "1.8."};
        int[] steps = {12, 13, 20, 21};
        for (int i = 0; i < steps.length; i++) {
            PrimMetPrGrNer.STEP = steps[i];
            // Each reference starts blank, so the only ColorStep pixels in it are those of the
            // expected label.
            BufferedImage ref = new BufferedImage(514, 505, BufferedImage.TYPE_INT_RGB);
            Graphics g = ref.getGraphics();
            g.setFont(TemplateUM.FontStep);
            g.setColor(TemplateUM.ColorStep);
            g.drawString(expected[i], 15, 375);
            assertEquals(label(ref), label(paint()), "step " + steps[i]);
        }
    }

    @Test
    void newRestoresStepOneAndTheStartingView() {
        // Moving one step, zooming and panning changes every bound and the step, so New has
        // something to undo on each of them.
        applet.btnNext.doClick(0);
        applet.btnPlus.doClick(0);
        applet.btnUp.doClick(0);
        applet.btnLeft.doClick(0);
        applet.btnNew.doClick(0);
        assertEquals(1, PrimMetPrGrNer.STEP);
        // Exact equality holds because New sets the starting bounds outright rather than reversing
        // the zoom and pan.
        assertEquals(-1.6, applet.xmin);
        assertEquals(4, applet.xmax);
        assertEquals(-1.4, applet.ymin);
        assertEquals(3, applet.ymax);
        assertFalse(applet.btnPrev.isEnabled());
    }

    @Test
    void plusAndMinusScaleTheBoundsAndArrowsPanByAFifth() {
        // Plus scales the bounds by 6/7, so xmax goes from 4 to 24/7 and ymin from -1.4 to -1.2.
        // Minus scales by 7/6 and brings xmax back to 4.
        applet.btnPlus.doClick(0);
        assertEquals(24.0 / 7, applet.xmax, 1e-9);
        assertEquals(-1.2, applet.ymin, 1e-9);
        applet.btnMinus.doClick(0);
        assertEquals(4, applet.xmax, 1e-9);
        // Six Minus clicks give xmax = 4 * (7/6)^6, about 10.08. The next Minus is refused: it
        // leaves xmax unchanged and disables the button, and Plus enables it again.
        for (int i = 0; i < 6; i++) applet.btnMinus.doClick(0);
        assertTrue(applet.xmax >= 10);
        assertTrue(applet.btnMinus.isEnabled());
        double xmax = applet.xmax;
        applet.btnMinus.doClick(0);
        assertEquals(xmax, applet.xmax);
        assertFalse(applet.btnMinus.isEnabled());
        applet.btnPlus.doClick(0);
        assertTrue(applet.btnMinus.isEnabled());
        applet.btnNew.doClick(0);
        // After New, Right moves xmin on by a fifth of the width 4 - (-1.6) = 5.6. Down lowers
        // ymax by a fifth of the height 3 - (-1.4) = 4.4.
        applet.btnRight.doClick(0);
        applet.btnDown.doClick(0);
        assertEquals(-1.6 + 5.6 / 5, applet.xmin, 1e-9);
        assertEquals(3 - 4.4 / 5, applet.ymax, 1e-9);
        paint();
    }

    @Test
    void hoverOverTheStepLabelShowsItsPopupOnTheNextPaint() {
        paint();
        // Moving the mouse 18 px right of and 5 px above (xST, yST) sets fl to 3. The next paint
        // draws the popup, which shows in ColorPopup 30 px higher, and sets fl back to 0.
        applet.jPanel1.dispatchEvent(new MouseEvent(applet.jPanel1, MouseEvent.MOUSE_MOVED, 0, 0,
                applet.xST + 18, applet.yST - 5, 0, false));
        assertEquals(3, applet.fl);
        BufferedImage img = paint();
        assertEquals(0, applet.fl);
        assertEquals(TemplateUM.ColorPopup.getRGB(), img.getRGB(applet.xST + 18, applet.yST - 35));
    }
}
