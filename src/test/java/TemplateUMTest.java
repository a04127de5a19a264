/*
 * Checks TemplateUM.drawFormula's placement of indices. It renders "x", "x^{1}" and "x_{1}" on
 * black images and measures the lowest lit row and first lit column right of the plain "x".
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class TemplateUMTest {
    private static final Font TEXT = new Font("Dialog", Font.BOLD, 12);

    /** Lowest lit row and first lit column at or right of column from. */
    private static int[] extent(String s, int from, int to) {
        // A 100 by 60 image with the baseline at row 30 leaves room both above and below for
        // raised and lowered indices.
        BufferedImage img = new BufferedImage(100, 60, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        TemplateUM.drawFormula(g, s, 10, 30, TEXT, new Font("Dialog", Font.BOLD, 9));
        // drawFormula must leave the text font set on g even after drawing an index.
        assertEquals(TEXT, g.getFont());
        int bottom = -1, left = -1;
        // Columns are scanned left to right, so left records the first column that has any lit
        // pixel, while bottom keeps the lowest lit row over all scanned columns.
        for (int x = from; x < to; x++)
            for (int y = 0; y < 60; y++)
                if ((img.getRGB(x, y) & 0xFFFFFF) != 0) {
                    bottom = Math.max(bottom, y);
                    if (left < 0) left = x;
                }
        return new int[] {bottom, left};
    }

    @Test
    void supIsDrawnAboveAndSubBelowTheBaselineFromTheSameColumn() {
        Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
        // Measuring starts at the x just after the plain "x", so only the index itself is measured
        // in the indexed strings.
        int after = 10 + g.getFontMetrics(TEXT).stringWidth("x");
        int xBottom = extent("x", 0, 100)[0];
        int[] sup = extent("x^{1}", after, 100);
        int[] sub = extent("x_{1}", after, 100);
        // The superscript must end more than 2 rows above the text's bottom, and the subscript
        // must reach below it. Both must begin in the same column.
        assertTrue(sup[0] < xBottom - 2, "superscript bottom " + sup[0] + ", text bottom " + xBottom);
        assertTrue(sub[0] > xBottom, "subscript bottom " + sub[0] + ", text bottom " + xBottom);
        assertEquals(sup[1], sub[1]);
    }
}
