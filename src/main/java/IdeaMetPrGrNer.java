/*
 * Steps through an illustrated walkthrough of the gradient projection method for minimising a
 * function under inequality constraints. The walkthrough is an applet with three boxed areas: a
 * plot, a formula list and a solution text. The applet holds the current stage in STEP, from 1 to
 * 16. The Prev, Next and Refresh buttons change STEP and call repaint. GrPanel.paintComponent then
 * reads STEP to choose which constraints, points, arrows, highlighted formulas and step text to
 * draw, and during painting it writes the step number it displays into k. Fonts, colors and
 * formula rendering come from TemplateUM, and level curves come from LevelLinesIPGN, which the
 * panel constructor initialises and which is handed the current Graphics before each draw.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The applet owns the navigation state and the buttons; all drawing is delegated to the nested
 * GrPanel, which reaches back into this instance for STEP and k.
 */
public class IdeaMetPrGrNer extends JApplet {
    /**
     * Selects where getParameter looks up values; nothing shown here sets it to true, so lookups
     * go to the applet parameters.
     */
    boolean isStandalone = false;

    /**
     * When standalone, reads a JVM system property; otherwise it reads the applet parameter and
     * falls back to def when that parameter is absent (null).
     */
    public String getParameter(String key, String def) {
        return isStandalone ? System.getProperty(key, def) :
                (getParameter(key) != null ? getParameter(key) : def);
    }

    /**
     * Builds the whole UI through jbInit; any exception is only printed, so the applet can come up
     * with a partly built content pane.
     */
    public void init() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints every visual element for the current STEP; it keeps no state of its own beyond the
     * back-reference to the applet.
     */
    static class GrPanel extends JPanel {
        private final IdeaMetPrGrNer applet;

        public GrPanel(IdeaMetPrGrNer applet) {
            this.applet = applet;
            // These arguments repeat the geometry used by Xgra and Ygra: the plot box at (10,65)
            // measuring 300×225, 30 pixels per unit, and offsets 32 and 20. The level lines
            // therefore share the same coordinate mapping as the axes.
            LevelLinesIPGN.init(10, 65, 300, 225, 30.0, 32, 20, new Color(0, 0, 120));
        }

        /**
         * Draws text with a lowered index. The index is placed a fixed 8 pixels per character to
         * the right and 4 pixels below. For example, "t" with "0" at (x,y) puts "0" at (x+8, y+4).
         */
        public void Ind_n(Graphics g, String text, String index,
                          int x, int y, Font textFont, Font indexFont) {
            g.setFont(textFont);
            g.drawString(text, x, y);
            g.setFont(indexFont);
            // The offset is estimated from the character count rather than measured from font
            // metrics, so it only lines up with fonts about 8 pixels wide per character.
            g.drawString(index + " ",
                    x + text.length() * 8, y + 4);
        }

        /**
         * Same as Ind_n but raises the index 4 pixels. Callers pass " " as text together with an
         * Ind_n call at the same x, which stacks a superscript over the subscript, for example t
         * with 0 below and * above.
         */
        public void Ind_v(Graphics g, String text, String index,
                          int x, int y, Font textFont, Font indexFont) {
            g.setFont(textFont);
            g.drawString(text, x, y);
            g.setFont(indexFont);
            g.drawString(index + "  ",
                    x + text.length() * 8, y - 4);
        }

        /**
         * Paint order matters because later drawing covers earlier drawing. The white boxes come
         * first, then the plot, then the titles and formulas, then the step number, and finally
         * the step-specific explanation.
         */
        public void paintComponent(Graphics g) {
            super.paintComponent(g);

            // Fills the plot box, the formula box and the solution box; their outlines are drawn
            // next in light blue at the same rectangles.
            g.setColor(Color.white);
            g.fillRect(10, 65, 300, 225);
            g.fillRect(328, 65, 220, 225);
            g.fillRect(10, 310, 538, 130);

            g.setColor(new Color(157, 187, 255));

            g.drawRect(10, 65, 300, 225);
            g.drawRect(328, 65, 220, 225);
            g.drawRect(10, 310, 538, 130);

            DrawPicture(g);

            g.setColor(TemplateUM.ColorTitle);
            g.setFont(TemplateUM.FontTitle);
            g.drawString("Идея поиска минимума функции методом проекции градиента", 30, 20);
            g.drawString(
                    "в задаче с ограничениями типа неравенств", 105, 40);

            g.setColor(TemplateUM.ColorSubTitle);
            g.setFont(TemplateUM.FontSubTitle);
            g.drawString("Формулы:", 333, 62);
            g.drawString("Графическая иллюстрация:", 15, 62);
            g.drawString("Решение:", 15, 307);

            g.setFont(TemplateUM.FontFormula);
            g.setColor(TemplateUM.ColorFormula);
            g.drawString("Следующая итерационная точка:", 338, 85);

            // Each red arrow marks the formula that the current stage uses. The arrow tip lands
            // just left of the formula line: paintArrow(83,98) ends at (348,99), and the formula
            // starts at x=353.
            if (applet.STEP == 15) {
                g.setColor(Color.red);
                paintArrow(83, 98, g);
            }

            TemplateUM.drawFormula(g, "x^{k+1} = x^{k} + t_{k}∆x^{k}", 353, 103);

            // The formula color is reset here because the red set for the arrow would otherwise
            // still be the current color for the following caption.
            g.setColor(TemplateUM.ColorFormula);
            g.drawString("Приращение:", 338, 121);

            if (applet.STEP == 9) {
                g.setColor(Color.red);
                paintArrow(78, 132, g);
            }

            TemplateUM.drawFormula(g, "∆x^{k} = - [E - A_{k}^{T}(A_{k}A_{k}^{T})^{-1}A_{k}]∇f(x^{k})", 348, 137);

            g.setColor(TemplateUM.ColorFormula);
            TemplateUM.drawFormula(g, "Величина x^{ν}:", 338, 155);

            if (applet.STEP == 8) {
                g.setColor(Color.red);
                paintArrow(83, 168, g);
            }

            TemplateUM.drawFormula(g, "x^{ν} = x^{k} + A_{k}^{T}(A_{k}A_{k}^{T})^{-1}τ_{k}", 353, 173);

            g.setColor(TemplateUM.ColorFormula);
            TemplateUM.drawFormula(g, "Вектор столбец τ_{k}:", 338, 191);

            if (applet.STEP == 7) {
                g.setColor(Color.red);
                paintArrow(83, 204, g);
            }

            TemplateUM.drawFormula(g, "τ_{k} = - (g_{1}(x^{k}),..., g_{p}(x^{k}))^{T}", 353, 209);

            g.setColor(TemplateUM.ColorFormula);
            g.drawString("Вектор множителей Лежандра:", 338, 229);

            // λ is marked at two stages, 4 and 11; at 11 the stopping criterion below is also
            // switched to red.
            if (applet.STEP == 4 || applet.STEP == 11) {
                g.setColor(Color.red);
                paintArrow(83, 242, g);
            }

            TemplateUM.drawFormula(g, "λ^{k} = - (A_{k}A_{k}^{T})^{-1}A_{k}∇f(x^{k})", 353, 247);

            g.setColor(TemplateUM.ColorFormula);
            g.drawString("Критерий останова:", 338, 265);

            // At any stage other than 11, the color in effect here is the ColorFormula set before
            // the "Критерий останова" caption.
            if (applet.STEP == 11) g.setColor(Color.red);
            TemplateUM.drawFormula(g, "λ^{k} ≥ 0", 353, 283);

            // Derives the displayed step number k from STEP, because some stages repeat a number.
            // STEP 1–6 show 1–6. STEP 7 shows 6 again. STEP 8–13 show STEP−1, so 7–12. STEP 14
            // shows 12 again. STEP 15–16 show 13–14. For example, STEP 9 gives k=8.
            if (applet.STEP > 0) {
                if (applet.STEP <= 6) {
                    applet.k = applet.STEP;
                } else {
                    // For STEP 7–13 this branch sets k; for STEP over 13 the nested block below
                    // then overrides that value.
                    if (applet.STEP == 7) applet.k = 6;
                    else applet.k = applet.STEP - 1;

                    if (applet.STEP > 13) {
                        if (applet.STEP == 14) applet.k = 12;
                        else applet.k = applet.STEP - 2;
                    }
                }

                // The buttons keep STEP at 16 or below, so the step number is drawn at every stage
                // reached through them.
                if (applet.STEP < 17)
                    DrawStep(applet.k, 20, 330, g);
            }

            g.setFont(TemplateUM.FontSolution);
            g.setColor(TemplateUM.ColorSolution);

            // Only stages 1–16 have explanation text; any other value leaves the solution box
            // empty.
            switch(applet.STEP) {
                case 1:
                    g.drawString("Построим линии уровня функции f(x).", 40, 330);
                    break;

                case 2:
                    TemplateUM.drawFormula(g, "Построим функции ограничений-неравенств  g_{j}(x) ≤ 0 , j = 1,...,m ,", 40, 330, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "определяющие множество допустимых решений X.", 20, 350, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    break;

                case 3:
                    TemplateUM.drawFormula(g, "Получили допустимую область X. Зададим  x^{0}, ε_{1} ≤ 0 , ε_{2} > 0 , число", 40, 330, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "итераций M. Положим k = 0.", 20, 350, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    break;

                case 4:
                    g.drawString("Проверим выполнение условия k ≥ M:", 40, 330);
                    TemplateUM.drawFormula(g, "а) если неравенство выполнено, то расчет окончен, перейти к", 20, 350, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "вычислению λ^{k} и оценке результата;", 20, 370, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    g.drawString("б) в противном случае перейти к шагу 5.", 20, 390);
                    break;

                case 5: 
                    TemplateUM.drawFormula(g, "Вычислим g_{j}(x^{0}), j = 1,..,m.", 40, 330, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    break;

                case 6:
                    TemplateUM.drawFormula(g, "Проверим выполнение условий ε_{1} ≤ g_{j}(x^{0}) ≤ 0, j = 1,..,m:", 40, 330, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "а) если неравенство выполнено хотя бы для одного j,вычислить ∇f(x^{k}).", 20, 350, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "Если ∇f(x^{k})≠0,перейти к шагу 8. Если ∇f(x^{k})=0 при k>0,перейти к шагу 10.", 20, 370, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    g.drawString("б) если ни одно из условий не выполнено, перейти к шагу 7.", 20, 390);
                    TemplateUM.drawFormula(g, "Выявим активные ограничения g_{A} = (g_{1},..,g_{p})^{T},то есть те ограничения,", 40, 410, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    g.drawString("в которых выполняется данное условие.", 20, 430);
                    break;

                // Lays out the Jacobian ∂g_j/∂x_i as a stacked fraction inside brackets, evaluated
                // at x = x^0, by hand-placing each piece with pixel coordinates.
                case 7:
                    TemplateUM.drawFormula(g, "Вычислим матрицу  A_{0}  и вектор  τ_{0}:", 40, 330, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "Вычислим матрицу A_{0} =", 40, 360, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

                    TemplateUM.drawFormula(g, "∂g_{j}(x)", 230, 350, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "∂x_{i}", 240, 370, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    g.drawString("- матрица размера p×n, p ≤ n.", 290, 360);

                    TemplateUM.drawFormula(g, "Определим вектор τ_{0} = - g_{A}(x^{0}).", 40, 400, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

                    TemplateUM.drawFormula(g, "x = x^{0}", 283, 380, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    // The fraction bar comes first. Then a 50×40 rectangle is drawn from
                    // (225,335), and its top and bottom edges between x=230 and x=270 are painted
                    // over in white. This leaves 5-pixel stubs at each corner, which read as
                    // square brackets.
                    g.drawLine(230, 357, 270, 357);
                    g.drawRect(225, 335, 50, 40);
                    // This white stays the current color after the case ends, so nothing may be
                    // drawn after these lines in this case without setting a color.
                    g.setColor(Color.white);
                    g.drawLine(230, 335, 270, 335);
                    g.drawLine(230, 375, 270, 375);
                    break;

                case 8:
                    TemplateUM.drawFormula(g, "Вычислим точку x^{ν}, в которой будет выполнено условие  ε_{1}≤g_{j}(x^{ν})≤0,", 40, 330, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "по крайней мере для одного значения j. Положим x^{0} = x^{ν} и перейти к", 20, 350, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    g.drawString("шагу 8.", 20, 370);
                    break;

                case 9:
                    TemplateUM.drawFormula(g, "Вычислим ∆x^{0} по формуле:", 40, 330, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "∆x^{0} = - [E - A_{0}^{T}(A_{0}A_{0}^{T})^{-1}A_{0}]∇f(x^{0}).", 60, 355, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    break;

                case 10: 
                    TemplateUM.drawFormula(g, "Проверим условие ||∆x^{0}|| ≤ ε_{ 2}:", 40, 330, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    g.drawString("а) если неравенство выполняется, перейти к шагу 10;", 20, 350);
                    g.drawString("б) если нет - к шагу 11.", 20, 370);
                    break;

                case 11:
                    TemplateUM.drawFormula(g, "Вычислим λ^{0}. Если λ^{0} ≥ 0, то расчет окончен, проверить достаточные", 40, 330, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "условия минимума. Если нет, то исключить из состава активных", 20, 350, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "ограничение (оно переводится в пассивные), которому соответствует", 20, 370, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "наибольший по модулю отрицательный множитель, и перейти к шагу 8", 20, 390, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "(при этом из матрицы A_{0} удаляется строка, соответствующая", 20, 410, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "исключаемому ограничению).", 20, 430, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    break;

                case 12:
                    TemplateUM.drawFormula(g, "Получим точку x^{0} + t_{0}∆x^{0}.", 40, 330, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    break;

                case 13:
                    TemplateUM.drawFormula(g, "Определим t_{0}. Для этого следует:", 40, 330, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

                    // The x positions of the t indices are computed as 20 plus the pixel width, in
                    // FontSolution, of a prefix string. The indices then sit after the preceding
                    // words on the same line.
                    Ind_n(g, "t", "0", 20 + g.getFontMetrics(TemplateUM.FontSolution).stringWidth("а) вычислить "), 350, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    Ind_v(g, " ", "*", 20 + g.getFontMetrics(TemplateUM.FontSolution).stringWidth("а) вычислить "), 350, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "а) вычислить", 20, 350, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    // The text that follows starts at the width of a prefix string that already
                    // includes "t0 ", plus 3 pixels. This leaves room for the t with its two
                    // indices drawn by the calls above.
                    TemplateUM.drawFormula(g, "из условия f(x^{0} + t_{0}∆x^{0}) → min;", 20 + g.getFontMetrics(TemplateUM.FontSolution).stringWidth("а) вычислить t0 ") + 3, 350, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "б) для всех пассивных в точке x^{0} ограничений, кроме переведенных в", 20, 370, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

                    Ind_n(g, "t", "0", 20 + g.getFontMetrics(TemplateUM.FontSolution).stringWidth("пассивные на шаге 10, определить величину "), 390, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    Ind_v(g, " ", "j", 20 + g.getFontMetrics(TemplateUM.FontSolution).stringWidth("пассивные на шаге 10, определить величину "), 387, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "пассивные на шаге 10, определить величину", 20, 390, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "из условий", 20 + g.getFontMetrics(TemplateUM.FontSolution).stringWidth("пассивные на шаге 10, определить величину t0 "), 390, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    Ind_n(g, "t", "0", 20 + g.getFontMetrics(TemplateUM.FontSolution).stringWidth("gj(x0+t06x0) = 0 , t060 (если условие выполняется только при t0<0, то "), 410, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    Ind_v(g, " ", "j", 20 + g.getFontMetrics(TemplateUM.FontSolution).stringWidth("gj(x0+t06x0) = 0 , t060 (если условие выполняется только при t0<0, то "), 407, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "g_{j}(x^{0}+t_{0}∆x^{0}) = 0 , t_{0}≥0 (если условие выполняется только при t_{0}<0, то", 20, 410, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "не вычисляется);", 20, 430, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    break;

                case 14:
                    TemplateUM.drawFormula(g, "Определим t_{0}. Для этого следует:", 40, 330, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    Ind_n(g, "t", "0", 20 + g.getFontMetrics(TemplateUM.FontSolution).stringWidth("в) найти величину tkmax = min("), 360, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    Ind_v(g, " ", "j", 20 + g.getFontMetrics(TemplateUM.FontSolution).stringWidth("в) найти величину tkmax = min("), 357, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "в) найти величину t_{k max} = min(", 20, 360, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, ");", 20 + g.getFontMetrics(TemplateUM.FontSolution).stringWidth("в) найти величину tkmax = min(to "), 360, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "г) вычислить значение t_{k} = min(", 20, 385, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, ", t_{k max} ).", 20 + g.getFontMetrics(TemplateUM.FontSolution).stringWidth("г) вычислить значение tk = min( t0 "), 385, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    Ind_n(g, "t", "0", 20 + g.getFontMetrics(TemplateUM.FontSolution).stringWidth("г) вычислить значение tk = min( "), 385, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    Ind_v(g, " ", "*", 20 + g.getFontMetrics(TemplateUM.FontSolution).stringWidth("г) вычислить значение tk = min( "), 385, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    break;

                case 15: 
                    TemplateUM.drawFormula(g, "Вычислим следующую итерационную точку x^{1} = x^{0} + t_{0}∆x^{0}. Положим", 40, 330, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "k = k + 1 и перейдём к шагу 4.", 20, 350, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    break;

                case 16:
                    TemplateUM.drawFormula(g, "Продолжая аналогичным образом, получим точку x^{k}, которая будет ", 40, 330, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "являться приближением к точке минимума x*.", 20, 350, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    break;
            }
        }

        /**
         * Draws the plot area. The four constraint lines and their hatching appear from STEP 2 on,
         * and the axes with their ticks and labels are drawn at every stage. The feasible region X
         * appears from STEP 3, then three level curves and the objective label. From STEP 3 on it
         * also draws the iteration points and direction arrows for the stage.
         */
        private void DrawPicture(Graphics g) {
            Graphics2D g2d = (Graphics2D) g;

            // Stage 1 shows only the axes and level lines; the constraints appear from stage 2.
            if (applet.STEP > 1) {
                // At stage 2 each constraint is drawn in its own color with a default-font label.
                // From stage 3 on, all constraints are greyed and relabelled in explicit bold
                // Dialog fonts, some at new positions, so that the feasible region stands out.
                if (applet.STEP > 2) {
                    g.setColor(Color.lightGray);
                    TemplateUM.drawFormula(g, "g_{1}(x)≤0", 242, 243, new Font("Dialog", Font.BOLD, 11), new Font("Dialog", Font.BOLD, 9));
                } else {
                    g.setColor(new Color(16, 220, 16));
                    TemplateUM.drawFormula(g, "g_{1}(x)≤0", 242, 243);
                }
                // Each constraint boundary is a fixed pixel line rather than being mapped through
                // Xgra and Ygra; only the vertical g_4 line uses Xgra(0.0), which is x=42.
                g.drawLine(9, 168, 310, 270);

                if (applet.STEP > 2) {
                    g.setColor(Color.lightGray);
                    TemplateUM.drawFormula(g, "g_{2}(x)≤0", 60, 103, new Font("Dialog", Font.BOLD, 11), new Font("Dialog", Font.BOLD, 9));
                } else {
                    g.setColor(Color.magenta);
                    TemplateUM.drawFormula(g, "g_{2}(x)≤0", 60, 103);
                }
                g.drawLine(16, 65, 243, 290);

                if (applet.STEP > 2) {
                    g.setColor(Color.lightGray);
                    TemplateUM.drawFormula(g, "g_{4}(x)≤0", 47, 150, new Font("Dialog", Font.BOLD, 11), new Font("Dialog", Font.BOLD, 9));
                } else {
                    g.setColor(new Color(50, 80, 230));
                    TemplateUM.drawFormula(g, "g_{4}(x)≤0", 49, 240);
                }
                g.drawLine(Xgra(0.0), 65, Xgra(0.0), 290);

                if (applet.STEP > 2) {
                    g.setColor(Color.lightGray);
                    TemplateUM.drawFormula(g, "g_{3}(x)≤0", 223, 263, new Font("Dialog", Font.BOLD, 11), new Font("Dialog", Font.BOLD, 9));
                } else {
                    g.setColor(new Color(255, 128, 0));
                    TemplateUM.drawFormula(g, "g_{3}(x)≤0", 83, 260);
                }
                g.drawLine(9, 270, 305, 270);

                // Draws short hatch strokes along each constraint boundary. i advances by 0.4 from
                // −1.2 up to 13.25, roughly 37 iterations. Per-constraint bounds on i cut the
                // hatching short where each boundary leaves the plot. For example, the orange g_3
                // ticks run along y=270 from x=35+20·(−1.2)=11 to about x=299.
                for (double i = -1.2; i <= 13.25; i += 0.4) {
                    if (i <= 13.25) {
                        if (applet.STEP > 2) g.setColor(Color.lightGray);
                        else g.setColor(new Color(16, 220, 16));
                        // The endpoints are linear in i and follow the g_1 line from (9,168) to
                        // (310,270), so each tick sits on that boundary and slants toward its
                        // allowed side.
                        g.drawLine((int) (35 + i * 20), (int) (250 - (9 - i) * 20 / 3.0 + 5 - 16), (int) (34 + i * 20), (int) (254 - (9 - i) * 20 / 3.0 + 5) - 16);
                    }

                    // The magenta g_2 hatching stops at i ≤ 9.9, and the blue g_4 hatching below
                    // at i ≤ 9.5. With y=255−20i, that is y≈65, the top edge of the plot box.
                    if (i <= 9.9) {
                        if (applet.STEP > 2) g.setColor(Color.lightGray);
                        else g.setColor(Color.magenta);
                        g.drawLine((int) (35 + i * 20) + 8, (int) (255 - (6 - i) * 20 - 43), (int) (32 + i * 20) + 10 - 2, (int) (260 - (6 - i) * 20 - 45));
                    }

                    if (i <= 9.5) {
                        if (applet.STEP > 2) g.setColor(Color.lightGray);
                        else g.setColor(new Color(50, 80, 230));
                        g.drawLine(Xgra(0.0), (int) (255 - i * 20), Xgra(0.0) + 4, (int) (255 - i * 20));
                    }

                    if (applet.STEP > 2) g.setColor(Color.lightGray);
                    else g.setColor(new Color(255, 128, 0));
                    // The g_3 ticks run for the whole range of i, rising 5 pixels above the line
                    // y=270.
                    g.drawLine((int) (35 + i * 20), 270, (int) (35 + i * 20), 265);
                }
            }

            g.setColor(Color.darkGray);

            // The axis lines are left out at stage 2, so that the vertical g_4 constraint, which
            // lies on x_2's axis, shows in its own color; the arrowheads below are still drawn.
            if (applet.STEP != 2) {
                g.drawLine(10, Ygra(0.0), 310, Ygra(0.0));
                g.drawLine(Xgra(0.0), 290, Xgra(0.0), 65);
            }

            // Both arrowheads end at the plot box edge. Ygra(0.0) is 270 and Xgra(0.0) is 42, so
            // the x_1 arrow ends at (310,270) and the x_2 arrow at (42,65).
            Arrow(10, Ygra(0.0), 310, Ygra(0.0), g);
            Arrow(Xgra(0.0), 290, Xgra(0.0), 65, g);

            TemplateUM.drawFormula(g, "x_{2}", Xgra( -0.5), Ygra(6.45), TemplateUM.FontXY, new Font("Dialog", Font.BOLD, 8));
            TemplateUM.drawFormula(g, "x_{1}", Xgra(8.5), Ygra( -0.4), TemplateUM.FontXY, new Font("Dialog", Font.BOLD, 8));
            TemplateUM.drawFormula(g, "0", Xgra( -0.3), Ygra( -0.4), TemplateUM.FontXY, new Font("Dialog", Font.BOLD, 8));

            g.setFont(TemplateUM.FontXY);
            // Ticks run for x_1 from 0 to 8 and for x_2 from 1 to 6, which keeps them inside the
            // box: Xgra(8)=282 and Ygra(6)=90. The origin gets no numeral here because the "0"
            // label is drawn above.
            for(int i = 0; i <= 8; i++) {
                g.drawLine(Xgra(i), Ygra(0.0) - 2, Xgra(i), Ygra(0.0) + 2);

                if (i > 0) {
                    g.drawString("" + i, Xgra(i) - 4, Ygra(0.0) + 14);
                    if (i <= 6) {
                        g.drawLine(Xgra(0.0) - 2, Ygra(i), Xgra(0.0) + 2, Ygra(i));
                        g.drawString("" + i, Xgra(0.0) - 14, Ygra(i) + 4);
                    }
                }
            }

            // The feasible region X is the quadrilateral with vertices (0,0), (0,3), (4.5,1.5) and
            // (6,0). It is filled light pink first and outlined afterwards, so the outline stays
            // visible over the fill.
            if (applet.STEP > 2) {
                g.setColor(new Color(255, 200, 255));
                g.fillPolygon(new int[] {Xgra(0.0), Xgra(0.0), Xgra(4.5), Xgra(6.0)},
                        new int[] {Ygra(0.0), Ygra(3.0), Ygra(1.5), Ygra(0.0)}, 4);

                g.setColor(new Color(150, 0, 150));
                TemplateUM.drawFormula(g, "X", Xgra(5.0), Ygra(0.2));
                g.setColor(new Color(180, 0, 180));
                g.drawPolygon(new int[] {Xgra(0.0), Xgra(0.0), Xgra(4.5), Xgra(6.0)},
                        new int[] {Ygra(0.0), Ygra(3.0), Ygra(1.5), Ygra(0.0)}, 4);
            }

            // LevelLinesIPGN draws through the Graphics handed to it here, so setGraphics must
            // precede the drawLevelLine calls in every paint. The first curve's point (3.545,
            // 1.818) is the same point later marked x^1.
            LevelLinesIPGN.setGraphics(g);
            g.setColor(new Color(0, 0, 150));
            LevelLinesIPGN.drawLevelLine(3.545, 1.818);
            LevelLinesIPGN.drawLevelLine(3.0, 4.0);
            LevelLinesIPGN.drawLevelLine(4.5, 4.0);

            // Marks the plotted point (5,4), at pixels (192,150), and places three short dashes on
            // the same row y=Ygra(4.0).
            g.fillOval(Xgra(5.0) - 2, Ygra(4.0) - 2, 4, 4);
            g.drawLine(90, Ygra(4.0), 95, Ygra(4.0));
            g.drawLine(132, Ygra(4.0), 137, Ygra(4.0));
            g.drawLine(177, Ygra(4.0), 182, Ygra(4.0));

            g.setColor(new Color(0, 0, 150));
            TemplateUM.drawFormula(g, "f(x) = f(x_{1}, x_{2})", Xgra(6.2) + 2, Ygra(6.4));

            // The start point x^0 is at (0,3). It is bright red while it is the current point
            // (stages 3–7) and dark red from stage 8 on.
            if (applet.STEP >= 3) {
                if (applet.STEP < 8) g.setColor(TemplateUM.ColorRed);
                else g.setColor(TemplateUM.ColorDRed);
                TemplateUM.drawFormula(g, "x^{0}", Xgra(0.15), Ygra(3.1));
                g.fillOval(Xgra(0.0) - 3, Ygra(3.0) - 3, 6, 6);
                // Direction arrows are drawn with a 2-pixel stroke. The stroke is set back to 1 at
                // the end of this method, because the same Graphics is used afterwards for the
                // titles and formulas.
                g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

                // The full increment Δx^0 is shown only during stages 9–11. It runs from x^0 to
                // (7.8, 0.4), so within this range the magenta branch is the one taken.
                if (applet.STEP >= 9 && applet.STEP < 12) {
                    if (applet.STEP >= 9 && applet.STEP <= 12) {
                        g.setColor(Color.magenta);
                        g2d.setPaint(Color.magenta);
                    } else {
                        g.setColor(new Color(255, 128, 0));
                        g2d.setPaint(new Color(255, 128, 0));
                    }
                    TemplateUM.drawFormula(g, "∆x^{0}", Xgra(7.0) - 40, Ygra(1.0) - 5);
                    g.drawLine(Xgra(0.0), Ygra(3.0), Xgra(7.8), Ygra(0.4));
                    Arrow(Xgra(0.0), Ygra(3.0), Xgra(7.8), Ygra(0.4), g);
                }

                // The scaled step t_0Δx^0 from x^0 to (3.545, 1.818) is shown for stages 12–15. It
                // is magenta while the step length is being worked out (12–14) and orange at stage
                // 15, when x^1 is computed.
                if (applet.STEP >= 12 && applet.STEP < 16) {
                    if (applet.STEP >= 12 && applet.STEP <= 14) {
                        g.setColor(Color.magenta);
                        g2d.setPaint(Color.magenta);
                    } else {
                        g.setColor(new Color(255, 128, 0));
                        g2d.setPaint(new Color(255, 128, 0));
                    }                    

                    TemplateUM.drawFormula(g, "t_{0}∆x^{0}", Xgra(2.7), Ygra(2.5) + 5);
                    g.drawLine(Xgra(0.0), Ygra(3.0), Xgra(3.545), Ygra(1.818));
                    Arrow(Xgra(0.0), Ygra(3.0), Xgra(3.545), Ygra(1.818), g);
                }

                // x^1 appears at stages 15 and 16. It is red when first obtained and dark red once
                // stage 16 moves on to x*.
                if (applet.STEP > 14 && applet.STEP < 17) {
                    if (applet.STEP == 15) g.setColor(TemplateUM.ColorRed);
                    else g.setColor(TemplateUM.ColorDRed);
                    TemplateUM.drawFormula(g, "x^{1}", Xgra(3.67), Ygra(1.7) - 5);
                    g.fillOval(Xgra(3.545) - 3, Ygra(1.818) - 3, 6, 6);
                }

                // At the final stage, x* is placed at (3.55, 1.82), which lands on the same pixel
                // as x^1 after the casts to int.
                if (applet.STEP == 16) {
                    g.setColor(TemplateUM.ColorRed);
                    TemplateUM.drawFormula(g, "x*", Xgra(3.0), Ygra(1.3) - 5);
                    g.fillOval(Xgra(3.55) - 3, Ygra(1.82) - 3, 6, 6);
                }
            }

            g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        }

        /**
         * Maps a problem x_1 value to a pixel column inside the plot box as 42 + 30·x, clamped to
         * 10..310. For example, Xgra(0)=42, Xgra(8)=282, Xgra(−0.5)=27 and Xgra(9)=312, which
         * clamps to 310.
         */
        private int Xgra(double x) {
            int xCen = 32;
            int gxmin = 10;
            int gxmax = 310;
            double scale = 30.0;

            double xx = xCen + gxmin + x * scale;

            // The parameter x is reused to hold the clamped pixel value before truncation to int.
            if (xx > gxmax) x = gxmax;
            else if (xx < gxmin) x = gxmin;
            else x = xx;

            return (int) x;
        }

        /**
         * Maps a problem x_2 value to a pixel row as 270 − 30·y, so larger y is higher on screen,
         * clamped to 65..290. For example, Ygra(0)=270, Ygra(6)=90, Ygra(6.45)=76 after
         * truncation, and Ygra(7)=60, which clamps to 65.
         */
        private int Ygra(double y2) {
            int yCen = 20;
            int gymin = 65;
            int gymax = 290;
            double scale = 30.0;

            double yy = gymax - yCen - y2 * scale;

            if (yy > gymax) y2 = gymax;
            else if (yy < gymin) y2 = gymin;
            else y2 = yy;

            return (int) y2;
        }

        /**
         * Draws a small fixed-shape red arrow pointing down-right. The tip lands at (x+265, y+1):
         * the constants are laid out around y=120, and subtracting 120 re-bases them on the y
         * passed in.
         */
        private void paintArrow(int x, int y, Graphics g) {
            int dx = x;
            int dy = y - 120;
            g.drawLine(246 + dx, 101 + dy, 265 + dx, 120 + dy);
            g.drawLine(246 + dx, 102 + dy, 265 + dx, 121 + dy);
            g.drawLine(256 + dx, 121 + dy, 265 + dx, 121 + dy);
            g.drawLine(258 + dx, 120 + dy, 265 + dx, 120 + dy);
            g.drawLine(260 + dx, 119 + dy, 265 + dx, 119 + dy);
            g.drawLine(265 + dx, 111 + dy, 265 + dx, 121 + dy);
            g.drawLine(264 + dx, 113 + dy, 264 + dx, 121 + dy);
            g.drawLine(263 + dx, 116 + dy, 263 + dx, 121 + dy);
        }

        /**
         * Draws the step label "i." in the step font at (x,y). Labels of two digits start 7 pixels
         * further left, so that the dot lines up with that of single-digit labels.
         */
        private void DrawStep(int i, int x, int y, Graphics g) {
            String s = i + ".";

            g.setFont(TemplateUM.FontStep);
            g.setColor(TemplateUM.ColorStep);

            if (i < 10) g.drawString(s, x, y);
            else g.drawString(s, x - 7, y);
        }

        /**
         * Draws only the two barbs of an arrowhead at (endX,endY); the shaft is drawn separately
         * by the caller. The segment angle comes from the absolute deltas, and dirX/dirY supply
         * the signs pointing back toward the start. A base point is set 4 pixels back from the
         * tip, and two barbs run from 5 pixels beyond it, at ±30° to the line, to the tip.
         */
        private void Arrow(int startX, int startY, int endX, int endY, Graphics g) {
            double arrowAngle = Math.PI / 6.0;

            double angle = Math.atan2(Math.abs(endY - startY), Math.abs(endX - startX));

            // Each branch chooses signs that point from the end back toward the start. Equal
            // coordinates fall into the "start not less than end" branches, giving +1.
            int dirX;
            int dirY;
            if (startX < endX) {
                if (startY < endY) {
                    dirX = -1;
                    dirY = -1;
                } else {
                    dirX = -1;
                    dirY = 1;
                }
            } else {
                if(startY < endY) {
                    dirX = 1;
                    dirY = -1;
                } else {
                    dirX = 1;
                    dirY = 1;
                }
            }
            // Worked case, the x_1 axis from (10,270) to (310,270): the angle is 0, dirX is −1 and
            // dirY is 1, so the base is (306,270). The barbs start at (302,268) and (302,273),
            // after rounding 267.5 and 272.5 up.
            int x = (int) Math.round(endX + dirX * (4 * Math.cos(angle)));
            int y = (int) Math.round(endY + dirY * (4 * Math.sin(angle)));

            int x1 = (int) Math.round(x + dirX * (5 * Math.cos(angle - arrowAngle)));
            int y1 = (int) Math.round(y + dirY * (5 * Math.sin(angle - arrowAngle)));

            int x2 = (int) Math.round(x + dirX * (5 * Math.cos(angle + arrowAngle)));
            int y2 = (int) Math.round(y + dirY*(5 * Math.sin(angle + arrowAngle)));

            g.drawLine(x1, y1, endX, endY);
            g.drawLine(x2, y2, endX, endY);
        }
    }

    /**
     * Current stage of the walkthrough. It starts at 1, and the buttons keep it within 1..16.
     */
    int STEP = 1;
    /**
     * The step number last displayed. paintComponent recomputes it from STEP on each paint, so the
     * −1 set here and on Refresh is replaced at the next paint.
     */
    int k = -1;
    JButton btnNext = new JButton();
    /**
     * Created during field initialisation, so the GrPanel constructor, including
     * LevelLinesIPGN.init, runs when the applet object is constructed, before init(). Only the
     * applet reference is stored at that point.
     */
    GrPanel jPanel1 = new GrPanel(this);
    JButton btnNew = new JButton();
    JButton btnPrev = new JButton();

    /**
     * Lays out the content pane with absolute positioning: a transparent drawing panel covering
     * the whole applet and three buttons in a row along the bottom at y=455.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(null);
        getContentPane().setBackground(TemplateUM.ColorFon);
        setSize(new Dimension(564, 488));

        // The panel is left non-opaque, so the TemplateUM.ColorFon background of the content pane
        // shows around the white boxes that the panel paints itself.
        jPanel1.setBounds(new Rectangle(3, 2, 580, 510));
        jPanel1.setOpaque(false);

        TemplateUM.setColor(btnNext);
        btnNext.setFont(TemplateUM.FontBtnStr);
        btnNext.setText("==>");
        btnNext.setBounds(new Rectangle(358, 455, 100, 23));
        btnNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Advances one stage. Reaching 16 pins STEP there and disables Next. Prev is
                // re-enabled, since any press of Next leaves STEP at 2 or higher.
                STEP++;
                if (STEP >= 16) {
                    STEP = 16;
                    btnNext.setEnabled(false);
                }
                if (STEP > 0) {
                    btnPrev.setEnabled(true);
                }
                repaint();
            }
        });

        TemplateUM.setColor(btnNew);
        btnNew.setText("Обновить");
        btnNew.setBounds(new Rectangle(238, 455, 100, 23));
        btnNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Restarts the walkthrough at stage 1 with Prev disabled and Next enabled,
                // matching the initial button states.
                k = -1;
                STEP = 1;
                btnPrev.setEnabled(false);
                btnNext.setEnabled(true);
                repaint();
            }
        });

        TemplateUM.setColor(btnPrev);
        btnPrev.setEnabled(false);
        btnPrev.setFont(TemplateUM.FontBtnStr);
        btnPrev.setText("<==");
        btnPrev.setBounds(new Rectangle(118, 455, 100, 23));
        btnPrev.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Goes back one stage and re-enables Next, since after a decrement STEP is below
                // the stage-16 limit. Reaching stage 1 pins STEP there and disables Prev.
                STEP--;

                if (STEP < 18) {
                    btnNext.setEnabled(true);
                }

                if (STEP <= 1) {
                    STEP = 1;
                    btnPrev.setEnabled(false);
                }
                repaint();
            }
        });
        getContentPane().setLayout(null);

        // The panel is added first, so it sits at the top of the z-order. It covers the button row
        // as well, and the buttons stay visible because the panel is non-opaque and paints nothing
        // at y=455.
        getContentPane().add(jPanel1, null);
        getContentPane().add(btnPrev, null);
        getContentPane().add(btnNew, null);
        getContentPane().add(btnNext, null);
    }
}
