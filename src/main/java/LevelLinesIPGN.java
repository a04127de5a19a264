import java.awt.Color;
import java.awt.Graphics;

/**
 * Level lines of IdeaMetPrGrNer's function f = (x1 - 5)^2 + 2(x2 - 4)^2, drawn by LevelLines. Here
 * xCen counts from the frame's left edge; yCen is the height of x2 = 0 above its bottom edge.
 */
public class LevelLinesIPGN {
    private static final FunctionContainer f = new QuadraticFunction(1, 0, 2, -10, -16, 57);
    private static int x, y, width, height, xCen, yCen;
    private static double scale;
    private static Color color;
    private static Graphics g;

    public static void init(int x, int y, int width, int height, double scale, int xCen, int yCen, Color color) {
        LevelLinesIPGN.x = x;
        LevelLinesIPGN.y = y;
        LevelLinesIPGN.width = width;
        LevelLinesIPGN.height = height;
        LevelLinesIPGN.scale = scale;
        LevelLinesIPGN.xCen = xCen;
        LevelLinesIPGN.yCen = yCen;
        LevelLinesIPGN.color = color;
    }

    public static void setGraphics(Graphics g) {
        LevelLinesIPGN.g = g;
    }

    public static void drawLevelLine(double x1, double x2) {
        LevelLines.init(f, x, y, width, height, scale, x + xCen, yCen, color);
        LevelLines.setGraphics(g);
        LevelLines.drawLevelLine(x1, x2);
    }
}
