import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JButton;

/**
 * The look shared by the three applets: colours, fonts, button colours and formula drawing.
 */
public class TemplateUM {
  public static final Color ColorFon = new Color(230, 236, 255);
  public static final Color ColorTitle = new Color(130, 0, 80);
  public static final Color ColorSubTitle = new Color(180, 0, 80);
  public static final Color ColorFormula = new Color(0, 0, 120);
  public static final Color ColorSolution = new Color(0, 0, 80);
  public static final Color ColorStep = new Color(200, 0, 150);
  public static final Color ColorXY = new Color(64, 64, 64);
  public static final Color ColorRed = new Color(255, 0, 0);
  public static final Color ColorDRed = new Color(150, 0, 0);
  public static final Color ColorPanelFon = Color.white;
  public static final Color ColorCheckBoxForeground = new Color(180, 0, 80);
  public static final Color ColorPopup = new Color(10, 50, 140);

  public static final Font FontTitle = new Font("Dialog", Font.BOLD, 14);
  public static final Font FontSubTitle = new Font("Dialog", Font.BOLD, 12);
  public static final Font FontFormula = new Font("Dialog", Font.BOLD, 10);
  private static final Font FontIndFormula = new Font("Dialog", Font.BOLD, 8);
  public static final Font FontSolution = new Font("Dialog", Font.BOLD, 12);
  public static final Font FontIndSolution = new Font("Dialog", Font.BOLD, 10);
  public static final Font FontStep = new Font("Dialog", Font.BOLD, 12);
  public static final Font FontXY = new Font("Dialog", Font.BOLD, 10);
  public static final Font FontBtnStr = new Font("Dialog", Font.BOLD, 12);
  public static final Font FontCheckBox = new Font("Dialog", Font.BOLD, 12);
  public static final Font FontPopup = new Font("Dialog", Font.PLAIN, 11);

  public static void setColor(JButton btn) {
    btn.setBackground(new Color(220, 230, 255));
    btn.setForeground(ColorSolution);
  }

  public static void drawFormula(Graphics g, String s, int x, int y) {
    drawFormula(g, s, x, y, FontFormula, FontIndFormula);
  }

  /**
   * Draws s from (x, y) as a baseline. Each ^{...} is drawn in indexFont raised above the baseline,
   * each _{...} lowered below it, and every piece moves x on by its own width, so a ^{} and a _{}
   * drawn at the same place start at the same x. g is left holding textFont.
   */
  public static void drawFormula(Graphics g, String s, int x, int y, Font textFont, Font indexFont) {
    int i = 0;
    while (i < s.length()) {
      int sup = s.indexOf("^{", i), sub = s.indexOf("_{", i);
      int next = sup < 0 ? sub : (sub < 0 ? sup : Math.min(sup, sub));
      int close = next < 0 ? -1 : s.indexOf('}', next);
      if (close < 0) {
        next = s.length();
      }
      g.setFont(textFont);
      g.drawString(s.substring(i, next), x, y);
      x += g.getFontMetrics().stringWidth(s.substring(i, next));
      if (next == s.length()) {
        break;
      }
      String index = s.substring(next + 2, close);
      int shift = next == sup ? -textFont.getSize() * 2 / 5 : textFont.getSize() / 4;
      g.setFont(indexFont);
      g.drawString(index, x, y + shift);
      x += g.getFontMetrics().stringWidth(index);
      i = close + 1;
    }
    g.setFont(textFont);
  }
}
