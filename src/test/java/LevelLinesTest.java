/*
 * Checks LevelLines.drawLevelLine against a known circle. Every lit pixel must lie within 1.5 px
 * of radius 50 about (100, 100), none may lie right of the 120 px frame, and one must sit on the
 * chosen point.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class LevelLinesTest {
    @Test
    void drawsTheCircleThroughThePointInsideTheFrameOnly() {
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // f = x1^2 + x2^2, 10 px a unit, origin at column 100 and 100 px above the bottom (row 100).
        LevelLines.init(new QuadraticFunction(1, 0, 1, 0, 0, 0), 0, 0, 120, 200, 10, 100, 100, Color.white);
        LevelLines.setGraphics(img.getGraphics());
        // f(-3, 4) = 25, so the level is the circle of radius 5 units, which is 50 px. The point
        // (-3, 4) maps to column 100 - 30 = 70 and row 100 - 40 = 60.
        LevelLines.drawLevelLine(-3, 4);
        boolean throughPoint = false;
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 200; y++)
                if ((img.getRGB(x, y) & 0xFFFFFF) != 0) {
                    assertTrue(Math.abs(Math.hypot(x - 100, y - 100) - 50) <= 1.5, x + "," + y);
                    assertTrue(x <= 120, "outside the frame at " + x);
                    throughPoint |= Math.abs(x - 70) <= 1 && Math.abs(y - 60) <= 1;
                }
        assertTrue(throughPoint);
    }
}
