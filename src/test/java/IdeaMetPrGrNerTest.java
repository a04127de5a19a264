/*
 * Drives the IdeaMetPrGrNer applet without a window. init() is called directly, its jPanel1 is
 * painted onto an off-screen image, and the Next, Prev and New buttons are clicked, with STEP and
 * the buttons' enabled states checked after each move.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class IdeaMetPrGrNerTest {
    private static BufferedImage paint(IdeaMetPrGrNer applet) {
        // A fresh TYPE_INT_RGB image starts all black, so any coloured pixel found later was put
        // there by the panel's paint.
        BufferedImage img = new BufferedImage(580, 510, BufferedImage.TYPE_INT_RGB);
        applet.jPanel1.paint(img.getGraphics());
        return img;
    }

    @Test
    void opensOnScreenOneWithTheLevelLineThroughTheTickAtThree() {
        IdeaMetPrGrNer applet = new IdeaMetPrGrNer();
        applet.init();
        assertEquals(1, applet.STEP);
        BufferedImage img = paint(applet);
        // The line through (3, 4) passes the tick at Xgra(3) = 132 on row Ygra(4) = 150 upright.
        boolean found = false;
        // A 5 by 5 window around the expected spot allows for rounding, and 0x000078 is
        // TemplateUM.ColorFormula, (0, 0, 120), with alpha masked off.
        for (int x = 130; x <= 134; x++)
            for (int y = 143; y <= 147; y++)
                found |= (img.getRGB(x, y) & 0xFFFFFF) == 0x000078;
        assertTrue(found);
    }

    @Test
    void buttonsStepThroughTheSixteenScreensAndNewGoesBackToTheFirst() {
        IdeaMetPrGrNer applet = new IdeaMetPrGrNer();
        applet.init();
        assertFalse(applet.btnPrev.isEnabled());
        // Screens 2 to 16 are reached one Next at a time, and each is painted so that every
        // screen's drawing runs at least once.
        for (int s = 2; s <= 16; s++) {
            applet.btnNext.doClick(0);
            assertEquals(s, applet.STEP);
            paint(applet);
        }
        assertFalse(applet.btnNext.isEnabled());
        for (int s = 15; s >= 1; s--) {
            applet.btnPrev.doClick(0);
            assertEquals(s, applet.STEP);
            paint(applet);
        }
        assertFalse(applet.btnPrev.isEnabled());
        assertTrue(applet.btnNext.isEnabled());
        // Two Next clicks leave screen one first, so New has to actually return STEP to 1 and
        // disable Prev again.
        applet.btnNext.doClick(0);
        applet.btnNext.doClick(0);
        applet.btnNew.doClick(0);
        assertEquals(1, applet.STEP);
        assertFalse(applet.btnPrev.isEnabled());
    }
}
