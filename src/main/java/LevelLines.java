import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws level lines of a FunctionContainer inside a pixel frame. The frame is (x, y, width,
 * height); scale is pixels per unit on both axes; xCen is the pixel column of x1 = 0 and yCen the
 * height of x2 = 0 above the frame's bottom edge.
 */
public class LevelLines {
  private static FunctionContainer fc;
  private static int x, y, width, height, xCen, yCen;
  private static double scale;
  private static Color color;
  private static Graphics g;
  private static final int[] DX = {0, 1, 1, 0}, DY = {0, 0, 1, 1};

  public static void init(FunctionContainer fc, int x, int y, int width, int height, double scale,
                          int xCen, int yCen, Color color) {
    LevelLines.fc = fc;
    LevelLines.x = x;
    LevelLines.y = y;
    LevelLines.width = width;
    LevelLines.height = height;
    LevelLines.scale = scale;
    LevelLines.xCen = xCen;
    LevelLines.yCen = yCen;
    LevelLines.color = color;
  }

  public static void setGraphics(Graphics g) {
    LevelLines.g = g;
  }

  /**
   * Draws the curve fc(x) = fc(x1, x2) by marching squares over the frame's pixels: in each pixel
   * cell the points where the level is crossed on its edges are joined.
   */
  public static void drawLevelLine(double x1, double x2) {
    double level = fc.func(x1, x2);
    double[][] v = new double[width + 1][height + 1];
    int bottom = y + height - yCen;
    for (int i = 0; i <= width; i++) {
      for (int j = 0; j <= height; j++) {
        v[i][j] = fc.func((x + i - xCen) / scale, (bottom - y - j) / scale) - level;
      }
    }
    Color old = g.getColor();
    g.setColor(color);
    double[] px = new double[4], py = new double[4];
    for (int i = 0; i < width; i++) {
      for (int j = 0; j < height; j++) {
        // Corners in order round the cell; an edge whose ends differ in sign is crossed.
        int n = 0;
        for (int e = 0; e < 4; e++) {
          int f = (e + 1) % 4;
          double ce = v[i + DX[e]][j + DY[e]], cf = v[i + DX[f]][j + DY[f]];
          if ((ce < 0) != (cf < 0)) {
            double t = ce / (ce - cf);
            px[n] = i + DX[e] + t * (DX[f] - DX[e]);
            py[n] = j + DY[e] + t * (DY[f] - DY[e]);
            n++;
          }
        }
        for (int k = 0; k + 1 < n; k += 2) {
          g.drawLine(x + (int) Math.round(px[k]), y + (int) Math.round(py[k]),
                     x + (int) Math.round(px[k + 1]), y + (int) Math.round(py[k + 1]));
        }
      }
    }
    g.setColor(old);
  }
}
