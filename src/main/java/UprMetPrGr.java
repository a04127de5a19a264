/*
 * Runs an interactive exercise on minimizing a two-variable quadratic under linear inequality
 * constraints by gradient projection, using one of twelve hard-coded variants chosen at random
 * when the applet is built. The integer STEP drives the exercise: the Next button's listener moves
 * it forward, and the nested panel's paintComponent draws the plot and the text for the current
 * STEP. As side effects that paint code also computes what the answer checks compare against (R,
 * A, deltaX, Lambda, tk, T2, TK and the next point), and it sets STOP and the Next button's state
 * from the answer flag N. Answers come from plot clicks at step 2, radio buttons at step 4,
 * checkboxes at step 6 and text fields at steps 5, 14, 15 and 16; each handler records a verdict
 * (N, or PrStep at step 4), counts mistakes in per-step slots that step 18 totals, and repaints. A
 * step must therefore be painted before its answer is checked, and setVariant resets all of this
 * shared state for a new exercise.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * All exercise state lives in package or public fields that the nested panel and the listener
 * objects, built with this applet as argument, read and write directly.
 */
public class UprMetPrGr extends JApplet {
    /**
     * Stays false in the code here, so getParameter(key, def) reads applet parameters rather than
     * system properties.
     */
    private boolean isStandalone = false;
  /**
   * Rows are the (x1, x2) coefficients of the active constraints. They are built when step 7 is
   * painted, lose one row at step 10 when a multiplier is negative, and are null before step 7.
   */
  public double[][] A;// матрица ограничений
  /**
   * STEP is the current screen, from -1 (intro line) to 18 (score). pSTEP is the last step the
   * Next listener recorded, and step 4 uses it to choose its target.
   */
  public int STEP=-1,pSTEP=1;
  /**
   * Becomes 1 after the right step-4 choice while K < M and 2 after any other choice, and step 3's
   * paint puts it back to 0. At step 11 any value other than 1 turns on the visible-range check of
   * Point[K+1].
   */
  public int Proverka=1;
  /**
   * Step-4 verdict shown by the painter: 0 none, 1 right (next step), 2 wrong (k ≥ M holds), 3
   * wrong (this transition is impossible), 4 wrong (k ≥ M does not hold), 5 right (calculation
   * finished).
   */
  public int PrStep;
  /**
   * K is the iteration number and indexes Point, TK and the 17-slot mistake blocks. Lower-case k
   * is the constraint being marked at step 2 and reaches Gm when all are done. N is the answer
   * flag: -1 means unanswered; at step 2, 0 is right and 1 wrong, while at steps 5, 6 and 14 to
   * 16, 1 is right and 0 wrong.
   */
  public int Index=0,K=0,M=3,k=0,X,Y,N=-1;
  /**
   * The painter sets STOP while an answer is due or wrong, and it sends the Next listener to its
   * second switch. EXIT is set when the method ends (all λ ≥ 0 at step 10, or the right "finished"
   * answer at step 4) and makes the listener take its first switch even with STOP set.
   */
  public boolean STOP=false,EXIT=false;
  /**
   * Visible plot range in problem units. Zoom and pan change these four values, and Xgra, Ygra and
   * the click conversion all map through them; the default width of 14 units over 280 pixels gives
   * 20 pixels per unit.
   */
  public double  xmin=-2,xmax=12,ymin=-2,ymax=9.5;
  /**
   * Each entry is g_j(x^K) rounded to 4 decimals. The entries are filled when step 6 is painted
   * and read by the step-6 check and by the τ vector at step 7.
   */
  public double[] R=new double[4];//рассчитанные значения ограничений
  /**
   * grX and grY hold ∇f(x^K) from step 7 and only choose its message. E1 is the lower bound of the
   * activity test E1 ≤ g_j ≤ 0 at step 6, and E2 is the bound on ||Δx|| at step 9.
   */
  public double grX=0,grY=0,E1=0,E2=0.01;
  /**
   * Plot rectangle in panel pixels, 280 wide and 230 high; Ygra measures up from its bottom edge
   * Iymax.
   */
  public int Ixmin=2,Ixmax=282,Iymin=125,Iymax=355;
  public int gheight=240,gwidth=280;
  public int X_mouse,Y_mouse,XX,YY,Click=-1;
  /**
   * Coefficients of f in the order a11, a12, a22, a1, a2, a, which setVariant copies into fc. For
   * example 5x1² + x2² − x1 − 4x2 gives {5, 0, 1, −1, −4, 0}.
   */
  public int[] F={5,0,1,-1,-4,0};
  /**
   * One row per constraint g_j(x) = G[j][0]·x1 + G[j][1]·x2 + G[j][2] ≤ 0, so row {-3,-1,12} is g1
   * = −3x1 − x2 + 12. Only the first Gm rows are read.
   */
  public int[][] G={ {-3,-1,12},{1,1,-9},{-1,0,0},{0,-1,0}};
  /**
   * SF and SG are display strings in drawFormula's _{} and ^{} markup. setVariant assigns them
   * next to F and G; nothing in the code builds them from the coefficients.
   */
  public String SF="f(x) = 5x_{1}^{2} + x_{2}^{2} - x_{1} - 4x_{2}";
  public String[] SG={"g_{1}(x) = - 3x_{1} - x_{2} + 12","g_{2}(x) = x_{1} + x_{2} - 9",
                                           "g_{3}(x) = - x_{1}","g_{4}(x) = - x_{2}"};
  /**
   * Number of constraints in use, 3 or 4. Loops over G, R, jT and jCB stop at this count, and the
   * fourth constraint's text, field and line appear only when it is 4.
   */
  public int Gm=4;
  /**
   * Row 0 is x^0, and row K+1 receives the next point at step 16. setVariant gives every variant
   * M + 1 = 4 rows, one for each point up to iteration M.
   */
  public double[][] Point={{4,0},{0,0}};
  /**
   * tk is t* from the step-12 line search. T2 is the smallest positive t^j from step 13, or 0 when
   * no value is positive.
   */
  public double T2=0,tk=0;
  public double[] Tkj={0,0,0,0};//массив для записи вычисляемых для каждого ограничения ti-k
  /**
   * TK[K] is the step length chosen at step 15 for iteration K; step 16 uses it to build x^{K+1}.
   */
  public double[] TK=new double[4];
  public double C=0;
  /**
   * xCen, yCen and scale feed only the first LevelLines.init in the panel constructor. DrawPicture
   * passes values from the current view on every paint.
   */
  public int xCen=22,yCen=20;//координаты центра в пикселах
  public double scale=20;//масштаб
  /**
   * Ja[0..T-1] holds the 1-based numbers of the constraints ticked active at step 6, in increasing
   * order. Jb[0..T1-1] holds the numbers of the passive constraints handled at step 13, pairing
   * with Tkj.
   */
  public int[] Ja=new int [4];
  public int[] Jb=new int [4];
  /**
   * Constraint numbers start at 1, so 0 means no row has been removed. Step 13 skips this
   * constraint together with the active ones.
   */
  public int PassInd=0;//номер ограничения, исключённого из матрицы A
  /**
   * T1 counts the passive constraints for which step 13 computed a t^j.
   */
  public int T=0,T1; //количество активных ограничений
  /**
   * setVariant overwrites the six coefficients of this one object in place rather than creating a
   * new function.
   */
  public QuadraticFunction fc=new QuadraticFunction(F[0],F[1],F[2],F[3],F[4],F[5]);//функция
  /**
   * Column vector written at step 8. It is read by the step-9 norm test, the Next listener's
   * branch at step 9, the line search and the new point.
   */
  public double[][] deltaX=new double[2][1];// направление спуска
  public double[][] tempA;// временное выражение для решения системы линейных уравнений
  /**
   * Resized at step 9 to one or two rows to match A. CountLambda records which case filled it, and
   * step 10 reads that count.
   */
  public double[][] Lambda=new double[2][1];// вектор коэффициентов при матрице ограничений
  public double CountLambda=0;//количество определяемых коэффициентов Lambda
  /**
   * Mistake counters indexed STEP + K*17, giving one block of 17 slots per iteration, K = 0..M.
   */
  public int[] Mist_calk=new int[68];
  public int[] Mist_under=new int[68];
  /**
   * Feasible region in screen pixels. ChoicePolygon1 replaces this initial triangle in setVariant
   * and again on each paint from step 3.
   */
  public Polygon PPOsn=new Polygon(new int[]{100,50,200},new int[]{370,220,370},3);
  public Polygon PPLin=new Polygon();
  JCheckBox jCheckBoxRezult = new JCheckBox();
  /**
   * fl, when 2 or 3, asks DrawStep to draw a caption once; xST and yST remember where DrawStep put
   * its last label. init sets slog from the "slog" parameter: "*" gives 0, "**" gives 1, and
   * anything else or no parameter gives 2.
   */
  int xST,yST,xSt1,ySt1,fl=0,i,vop=0,flpr=0,slog=2;
  /**
   * Math.random() is below 1, so vrt is 0 to 11, one value for each case of setVariant and
   * ChoicePolygon1.
   */
  int vrt=(int)(Math.random()*12);// выбор варианта
  int[] Variant ={0,1,2,3,4,5,6,7,8,9,10,11,1};
  /**
   * The ε1 text is derived from vrt in paintComponent, not from E1.
   */
  String eps1="";
  /**
   * end lets the restart in the Next listener's step-4 case happen only once.
   */
  boolean Ch=true,end=false;
  /*Компоненты*/
  JButton btnNext = new JButton();
  JButton btnNew = new JButton();
  GrPnl jPanel1=new GrPnl(this);
  /**
   * Four shared input fields. Step 5 uses one per constraint, steps 14 and 15 reuse jT[0], and
   * step 16 uses jT[2] and jT[3] for the two coordinates of x^{K+1}.
   */
  JTextField[] jT=new JTextField[4];
  /**
   * Step-6 activity checkboxes, one per constraint; the painter places them.
   */
  JCheckBox[] jCB=new JCheckBox[4];
  /**
   * The three step-4 answers. Their texts are empty because the painter draws the labels beside
   * them.
   */
  JRadioButton jRBtn1=new JRadioButton();
  JRadioButton jRBtn2=new JRadioButton();
  JRadioButton jRBtn3=new JRadioButton();
  /**
   * Check button for steps 5, 6, 14, 15 and 16. Each of those steps' painting shows and places it.
   */
  JButton jBtnPr = new JButton();
  /** Walks the steps between answers: UprMetPrGrStepTimer, every 2 s. */
  Timer timer;
  private JButton btnPlus = new JButton();
  private JButton btnMinus = new JButton();
  private JButton btnLeft = new JButton();
  private JButton btnRight = new JButton();
  private JButton btnDown = new JButton();
  private JButton btnUp = new JButton();
  /*Шрифты*/
  Font FontBig=new Font("Dialog", Font.BOLD, 16);
  Font FontBigIt=new Font("Dialog", Font.BOLD | Font.ITALIC, 16);
  Font FontOsn=new Font("Dialog", Font.BOLD, 14);
  Font FontMid=new Font("Dialog", Font.BOLD, 12);
  Font FontMidInd=new Font("Dialog", Font.BOLD, 10);
  Font FontMidIt=new Font("Dialog", Font.BOLD | Font.ITALIC, 12);
  Font FontIndex=new Font("Dialog", Font.PLAIN, 11);
  /*Цвета*/
  Color ClBtnBGr=new Color(220,230,255);//цвет фона кнопок
  Color ClPnlBGrLight=new Color(157,187,255);//цвет фона панели
  Color ClPnlRed=new Color (180,0,80);
  Color ClPnlMag=new Color (130,0,80);
  Color ClPnlMagLight=new Color (200,0,150);
  Color ClOpaque=new Color (0,0,80,0);
  Color ClPnlGray=new Color (197,197,197);
  Color ColorGreen = new Color(16,220,16);
  Color ColorDGreen = new Color(23,115,23);
  /**Get a parameter value*/
  public String getParameter(String key, String def) {
    // A standalone run reads a system property with the same key. As an applet, a missing
    // parameter yields def.
    return isStandalone ? System.getProperty(key, def) :
      (getParameter(key) != null ? getParameter(key) : def);
  }
  /**Construct the applet*/
  public UprMetPrGr() {
  }
  /**Initialize the applet*/ 
public void init() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The one-argument getParameter is used here, so a missing "slog" makes equals throw
			// NullPointerException. The catch prints a message and slog keeps its initial 2.
			if (getParameter("slog").equals("*"))
				slog = 0;
			else if (getParameter("slog").equals("**"))
				slog = 1;
			else
				slog = 2;
		} catch (Exception e) {
			System.out.println("No parameters");
		}
	}
	/**Component initialization*/
private void jbInit() throws Exception {
    // With no layout manager, every component gets explicit bounds, and the painter moves several
    // of them at each step.
    getContentPane().setLayout(null);
    getContentPane().setBackground(TemplateUM.ColorFon);
    this.setSize(new Dimension(519, 563));

    TemplateUM.setColor(btnNext);
    btnNext.setFont(TemplateUM.FontBtnStr);
    btnNext.setText("==>");
    btnNext.setBounds(new Rectangle(270, 530, 100, 23));
    btnNext.addActionListener(new java.awt.event.ActionListener() { 
      public void actionPerformed(ActionEvent e) {
        boolean b=false;
        // Each case sets the next STEP, usually records it in pSTEP and repaints, and the repaint
        // then sets STOP and the button for the new step. This first switch runs when STOP is
        // clear or EXIT is set; the second runs while STOP is set, which is how step 2 is left,
        // because its painter always sets STOP.
        if (!STOP || EXIT) {
          switch (STEP) {
            case 0: 
                    STEP=1;jPanel1.repaint();
              break;
            case 1: 
                    STEP=2;pSTEP=STEP;jPanel1.repaint();
              break;
            case 2: if (b && !STOP) {
                      STEP=3;pSTEP=STEP;jPanel1.repaint();
                      Proverka=0;
                    }
              break;
            case 3: STEP=4;pSTEP=STEP;jPanel1.repaint();
              break;
            // Once the step-4 answer is accepted, while K < M the jump goes from pSTEP = 4 to step
            // 5. When K ≥ M, pSTEP is not updated, so STEP becomes one past whatever step was last
            // recorded.
            case 4: if (!STOP) {            
                    if (K<M) pSTEP = STEP; 
                    STEP = pSTEP+1;
                    jPanel1.repaint();
                  } 
                  else { 
                    // Reached with STOP and EXIT both set. When K ≥ M and the first choice is
                    // selected, the exercise restarts once from step 0 with K = -1, and the old K
                    // is kept in Index.
                    if (K>=M) {
                      if (jRBtn1.isSelected() && !end) {
                        end = true;
                        Index = K;  
                        K = -1;
                        STEP = 0;
                        jPanel1.repaint();
                      }
                    }
                    else {
                      STEP=pSTEP+1;jPanel1.repaint();
                    }
                  }
              break;
            case 5: STEP=6;pSTEP = STEP; jPanel1.repaint();
              break;
            case 6: STEP=7;pSTEP = STEP; k=0;
                    jPanel1.repaint();
              break;
            case 7: STEP=8;pSTEP = STEP;    
                    jPanel1.repaint();
              break;
            case 8: STEP=9;pSTEP = STEP; jPanel1.repaint();
              break;
            // Δx from step 8 decides the branch. A norm within E2 goes to step 10, where the
            // multipliers are examined; otherwise the move along Δx starts at step 11. Δx =
            // (0.003, 0.004) has norm 0.005 ≤ 0.01, so step 10 follows.
            case 9: if (jPanel1.Norma(deltaX[0][0],deltaX[1][0])<=E2)
                      STEP=10;
                    else
                      STEP=11;
                    pSTEP = STEP;jPanel1.repaint();  
              break;
            case 10: STEP=11;pSTEP = STEP;jPanel1.repaint();
              break;
            case 11: STEP=12;pSTEP = STEP; Index=K;jPanel1.repaint();
              break;
            // Step 12 is followed by step 13 in both branches.
            case 12: STEP=13;pSTEP = STEP;
                    jPanel1.repaint();
              break;
            case 13: STEP=14;pSTEP=STEP;
                    jPanel1.repaint();
              break;
            case 14: STEP=15;pSTEP = STEP;
                    jPanel1.repaint();
              break;
            case 15: STEP=16;pSTEP=STEP;
                    jPanel1.repaint();
              break;
            // After a right x^{K+1}, Next does what the timer's next tick does: K + 1 and back to
            // step 4 (method step 3) with the answers cleared.
            case 16: new UprMetPrGrStepTimer(UprMetPrGr.this).actionPerformed(e);
              break;
            case 17: STEP=2;pSTEP=STEP; jPanel1.repaint();
              break;    
          }
         
        }
        else {
          // Second switch: the same sequence of steps, taken while STOP is set. Here step 4 always
          // goes on to 5, and step 17 ends in the score screen.
          switch (STEP) {
            case 0: STEP = 1; 
                    jPanel1.repaint();
              break;
            case 1: STEP=2;pSTEP = STEP;
                    jPanel1.repaint();
              break;
            // As the step timer does: the next constraint, and step 3 after the last one.
            case 2: k++; N=-1; Click=-1;
                    if (k==Gm) { STOP=false; STEP=3;pSTEP = STEP; }
                    jPanel1.repaint();
              break;
            case 3: STEP=4;pSTEP=STEP;
                    jPanel1.repaint();
              break;
            case 4: STEP=5;pSTEP = STEP;
                    jPanel1.repaint();
              break;
            case 5: STEP=6;pSTEP = STEP;
                    jPanel1.repaint();
              break;
            case 6: STEP=7;pSTEP = STEP;
                    jPanel1.repaint();
              break;
            case 7: STEP=8;pSTEP = STEP;
                    jPanel1.repaint();
              break;
            case 8: STEP=9;pSTEP = STEP;
                    jPanel1.repaint();
              break;
            case 9: if (jPanel1.Norma(deltaX[0][0],deltaX[1][0])<=E2)
                      STEP=10;
                    else
                      STEP=11;
                    pSTEP = STEP;
                    jPanel1.repaint();  
              break;
            case 10: STEP=11;pSTEP = STEP;
                    jPanel1.repaint();
              break;
            // Before step 12 it checks that Point[K+1] lies inside the visible range, unless the
            // step-4 answer left Proverka at 1. A point outside shows the message and keeps STEP
            // at 11.
            case 11: if (Proverka!=1 && (Point[K+1][0]<xmin || Point[K+1][0]>xmax || Point[K+1][1]<ymin || Point[K+1][1]>ymax)) {
            			// Если Proverka не равно 1 и нарушается условие попадания в рисунок,
            			// то выводим сообщение об этом.
            			JOptionPane.showMessageDialog(null, "Точка выходит за границы рисунка", "Ошибка!", JOptionPane.OK_OPTION);
            		  }
                    else {
                      STEP=12;pSTEP = STEP;
                    }
                    jPanel1.repaint();
              break;
            case 12: STEP=13;pSTEP = STEP;
                    jPanel1.repaint();                            
              break;
            case 13: STEP=14;pSTEP = STEP;
                    jPanel1.repaint();
              break;
            case 14: STEP=15;pSTEP = STEP;
                    jPanel1.repaint();
              break;
            case 15: STEP=16;pSTEP=STEP;
                    jPanel1.repaint();
              break;
            case 16: STEP=17;pSTEP = STEP;jPanel1.repaint();
              break;
            // EXIT is cleared and K advanced on the way to the score screen. Step 18 has no case
            // in either switch, so Next does nothing there.
            case 17: STEP=18;pSTEP = STEP;EXIT=false;jPanel1.repaint(); K++;
              break;
          }
        }
        // As after a timer tick, from step 4 on the step moved to starts unanswered.
        if (STEP>=4) N=-1;
      }
    });
    btnNew.setBackground(ClBtnBGr);
    btnNew.setBounds(new Rectangle(150, 530, 90, 23));
    btnNew.setFont(FontMid);
    btnNew.setForeground(TemplateUM.ColorSolution);
    btnNew.setText("Обновить");
    btnNew.addActionListener(new UprMetPrGrNewVariantAction(this));
    jBtnPr.setBackground(ClBtnBGr);
    jBtnPr.setBounds(new Rectangle(385, 482, 100, 23));
    jBtnPr.setFont(FontMid);
    jBtnPr.setVisible(false);
    jBtnPr.setForeground(TemplateUM.ColorSolution);
    jBtnPr.setText("Проверить");
    jBtnPr.addActionListener(new UprMetPrGrPrButtonAction(this));

    TemplateUM.setColor(btnPlus);
    btnPlus.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    btnPlus.setText("+");
    btnPlus.setMargin(new Insets(0, 0, 0, 0));
    btnPlus.setBounds(new Rectangle(310, 330, 20, 20));
    btnPlus.addActionListener(new UprMetPrGrPlusAction(this));
    TemplateUM.setColor(btnMinus);
    btnMinus.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    btnMinus.setText("-");
    btnMinus.setMargin(new Insets(0, 0, 0, 0));
    btnMinus.setBounds(new Rectangle(341, 330, 20, 20));
    btnMinus.addActionListener(new UprMetPrGrMinusAction(this));
    TemplateUM.setColor(btnLeft);
    btnLeft.setText("\u2190");
    btnLeft.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    btnLeft.setMargin(new Insets(0, 0, 0, 0));
    btnLeft.setBounds(new Rectangle(372, 330, 20, 20));
    btnLeft.addActionListener(new UprMetPrGrLeftAction(this));
    TemplateUM.setColor(btnRight);
    btnRight.setText("\u2192");
    btnRight.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    btnRight.setMargin(new Insets(0, 0, 0, 0));
    btnRight.setBounds(new Rectangle(403, 330, 20, 20));
    btnRight.addActionListener(new UprMetPrGrRightAction(this));
    TemplateUM.setColor(btnDown);
    btnDown.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    btnDown.setText("\u2193");
    btnDown.setMargin(new Insets(0, 0, 0, 0));
    btnDown.setBounds(new Rectangle(434, 330, 20, 20));
    btnDown.addActionListener(new UprMetPrGrDownAction(this));
    TemplateUM.setColor(btnUp);
    btnUp.setText("\u2191");
    btnUp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    btnUp.setMargin(new Insets(0, 0, 0, 0));
    btnUp.setBounds(new Rectangle(465, 330, 20, 20));
    btnUp.addActionListener(new UprMetPrGrUpAction(this));
    
    jCheckBoxRezult.setBackground(TemplateUM.ColorPanelFon);
    jCheckBoxRezult.setFont(TemplateUM.FontCheckBox);
    jCheckBoxRezult.setForeground(TemplateUM.ColorCheckBoxForeground);
    jCheckBoxRezult.setText("Ваш результат");
    jCheckBoxRezult.setVisible(false);
    jCheckBoxRezult.setEnabled(false);
    jCheckBoxRezult.setOpaque(false);
    jCheckBoxRezult.setSelected(true);
    jCheckBoxRezult.setBounds(new Rectangle(200, 85, 150, 23));
    jCheckBoxRezult.addChangeListener(new UprMetPrGrResultCheckListener(this));
 
    // The transparent panel covers most of the applet and paints the whole exercise. Its mouse
    // listener passes clicks to jPanel1_mouseClicked, where step 2 uses them.
    jPanel1.setOpaque(false);
    jPanel1.setBackground(TemplateUM.ColorFon);
    jPanel1.setBounds(new Rectangle(11, 2, 536, 516));
    jPanel1.setLayout(null);
    jPanel1.addMouseListener(new UprMetPrGr_jPanel1_mouseAdapter(this));

    jPanel1.addMouseMotionListener(new UprMetPrGrMouseMoved(this));

    jRBtn1.setText("");
    jRBtn1.setBounds(new Rectangle(52, 436, 91, 23));
    jRBtn1.setVisible(false);
    jRBtn1.setBackground(ClOpaque);
    jRBtn1.setOpaque(false);
    jRBtn1.setFont(FontOsn);
    jRBtn1.setForeground(TemplateUM.ColorSolution);
    jRBtn1.setFocusPainted(false);
    jRBtn1.addItemListener(new UprMetPrGrRadio1Listener(this));
    
    jRBtn2.setText("");
    jRBtn2.setBounds(new Rectangle(54, 461, 91, 23));
    jRBtn2.setVisible(false);
    jRBtn2.setBackground(ClOpaque);
    jRBtn2.setFont(FontOsn);
    jRBtn2.setForeground(TemplateUM.ColorSolution);
    jRBtn2.setOpaque(false);
    jRBtn2.setFocusPainted(false);
    jRBtn2.addItemListener(new UprMetPrGrRadio2Listener(this));

    jRBtn3.setText("");//Проверка на число итераций
    // The starting bounds do not matter, because step 4's paint moves all three radios to y = 405,
    // 425 and 445, next to the drawn labels.
    jRBtn3.setBounds(new Rectangle(54, 461, 91, 23));
    jRBtn3.setVisible(false);
    jRBtn3.setBackground(ClOpaque);
    jRBtn3.setFont(FontOsn);
    jRBtn3.setForeground(TemplateUM.ColorSolution);
    jRBtn3.setOpaque(false);
    jRBtn3.setFocusPainted(false);
    jRBtn3.addItemListener(new UprMetPrGrRadio3Listener(this));

    for(int i=0;i<jT.length;i++) {
      jT[i]=new JTextField();
      jT[i].setBackground(TemplateUM.ColorFon);
      jT[i].setFont(FontOsn);
      jT[i].setForeground(TemplateUM.ColorSolution);
      jT[i].setSize(60,20);
      jT[i].setOpaque(false);
      // Each field starts as "0", and setVariant and step 6 put that text back, so a check made
      // without typing compares against 0.
      jT[i].setText("0");
      jT[i].setVisible(false);
    }
    for(int i=0;i<jCB.length;i++) {
      jCB[i]=new JCheckBox();
      jCB[i].setBackground(TemplateUM.ColorFon);
      // All checkboxes start at the same spot; step 6's paint lays them out in two columns.
      jCB[i].setBounds(new Rectangle(136, 7, 20, 13));
      jCB[i].setOpaque(false);
      jCB[i].setVisible(false);
    }
    this.getContentPane().add(jPanel1, null);
    this.getContentPane().add(btnNext, null);
    this.getContentPane().add(btnNew, null);
    this.getContentPane().add(jCheckBoxRezult, null);
    jPanel1.add(jRBtn1, null);
    jPanel1.add(jRBtn2, null);
    jPanel1.add(jRBtn3, null);
    this.getContentPane().add(jBtnPr,null);
    jPanel1.add(btnPlus,null);
    jPanel1.add(btnMinus,null);
    jPanel1.add(btnLeft,null);
    jPanel1.add(btnRight,null);
    jPanel1.add(btnUp,null);
    jPanel1.add(btnDown,null);
    // Adding jBtnPr and jCheckBoxRezult again moves them from the content pane into jPanel1, since
    // a Swing component has one parent. Their bounds are then measured from the panel's corner.
    jPanel1.add(jBtnPr, null);
    jPanel1.add(jCheckBoxRezult, null);
    for(int i=0;i<jT.length;i++) {
    	jPanel1.add(jT[i], null);
    }
    for(int i=0;i<jCB.length;i++) {
      jPanel1.add(jCB[i], null);
    }
    // setVariant runs after every component exists, because it resets their selection, visibility
    // and text. The timer is created and started only after this reset.
    setVariant();
    timer = new Timer(2000, new UprMetPrGrStepTimer(this));
    timer.start();
  }
  /**
   * Loads variant vrt and resets the exercise to STEP -1. It sets coefficients, constraints, start
   * point and tolerances, then clears every counter, answer flag and input component, and finally
   * updates fc and rebuilds the feasible polygon.
   */
  public void setVariant() {
    switch(vrt)  {
      // Every case fills the same group of fields, and the SG strings must match the G rows one
      // for one. The polygon for each variant is in ChoicePolygon1 and its level lines are in
      // DrawPicture, both keyed by vrt.
      case 0: F=new int[] {5,0,1,-1,-4,0};
              G=new int[][] {{-3,-1,12},{1,1,-9},{-1,0,0},{0,-1,0}}; Gm=4;
              Point=new double[][] {{4,0},{0,0},{0,0},{0,0}};
              SF="f(x) = 5x_{1}^{2} + x_{2}^{2} - x_{1} - 4x_{2}";
              SG=new String[] {"g_{1}(x) = - 3x_{1} - x_{2} + 12","g_{2}(x) = x_{1} + x_{2} - 9","g_{3}(x) = - x_{1}","g_{4}(x) = - x_{2}"};
              E1=0;
              E2=0.01;
        break;
      case 1: F=new int[] {5,0,1,-5,10,0};
              G=new int[][] {{1,1,-5},{-1,0,0},{0,-1,0}}; Gm=3;
              Point=new double[][] {{5,0},{0,0},{0,0},{0,0}};
              SF="f(x) = 5x_{1}^{2} + x_{2}^{2} - 5x_{1} + 10x_{2}";
              SG=new String[] {"g_{1}(x) = x_{1} + x_{2} - 5","g_{2}(x) = - x_{1}","g_{3}(x) = - x_{2}"};
              E1=0;
              E2=0.01;
        break;
      case 2: F=new int[] {2,0,5,-7,-2,0};
              G=new int[][] {{-1,-1,4},{1,2,-8},{0,-1,0}}; Gm=3;
              Point=new double[][] {{4,0},{0,0},{0,0},{0,0}};
              SF="f(x) = 2x_{1}^{2} + 5x_{2}^{2} - 7x_{1} - 2x_{2}";
              SG=new String[] {"g_{1}(x) = - x_{1} - x_{2} + 4","g_{2}(x) = x_{1} + 2x_{2} - 8","g_{3}(x) = - x_{2}"};
              E1=-0.0001;
              E2=0.01;
        break;
      case 3: F=new int[] {1,0,2,-3,-4,0};
              G=new int[][] {{-1,-1,7},{0,1,-5},{5,2,-35}}; Gm=3;
              Point=new double[][] {{2,5},{0,0},{0,0},{0,0}};
              SF="f(x) = x_{1}^{2} + 2x_{2}^{2} - 3x_{1} - 4x_{2}";
              SG=new String[] {"g_{1}(x) = - x_{1} - x_{2} + 7","g_{2}(x) = x_{2} - 5","g_{3}(x) = 5x_{1} + 2x_{2} - 35"};
              E1=-0.0001;
              E2=0.001;
        break;
      case 4: F=new int[] {1,0,4,1,1,0};
              G=new int[][] {{-3,-1,6},{1,1,-6},{0,-1,0}}; Gm=3;
              Point=new double[][] {{0,6},{0,0},{0,0},{0,0}};
              SF="f(x) = x_{1}^{2} + 4x_{2}^{2} + x_{1} + x_{2}";
              SG=new String[] {"g_{1}(x) = - 3x_{1} - x_{2} + 6","g_{2}(x) = x_{1} + x_{2} - 6","g_{3}(x) = - x_{2}"};
              E1=-0.0001;
              E2=0.02;
        break;
      case 5: F=new int[] {2,0,5,-7,-1,0};
              G=new int[][] {{-8,-2,16},{8,5,-40},{0,-1,0}}; Gm=3;
              Point=new double[][] {{2,0},{0,0},{0,0},{0,0}};
              SF="f(x) = 2x_{1}^{2} + 5x_{2}^{2} - 7x_{1} - x_{2}";
              SG=new String[] {"g_{1}(x) = - 8x_{1} - 2x_{2} + 16","g_{2}(x) = 8x_{1} + 5x_{2} - 40","g_{3}(x) = - x_{2}"};
              E1=-0.0002;
              E2=0.01;
        break;
      case 6: F=new int[] {3,0,1,-6,-1,0};
              G=new int[][] {{1,2,-10},{-1,-1,5},{0,-1,0}}; Gm=3;
              Point=new double[][] {{5,0},{0,0},{0,0},{0,0}};
              SF="f(x) = 3x_{1}^{2} + x_{2}^{2} - 6x_{ 1} - x_{ 2}";
              SG=new String[] {"g_{1}(x) = x_{ 1} + 2x_{ 2} - 10","g_{2}(x) = - x_{ 1} - x_{ 2} + 5","g_{3}(x) = - x_{ 2}"};
              E1=-0.0002;
              E2=0.01;
        break;
      case 7: F=new int[] {1,0,1,-8,-9,0};
              G=new int[][] {{-1,-1,9},{0,1,-9},{1,0,-5}}; Gm=3;
              Point=new double[][] {{0,9},{0,0},{0,0},{0,0}};
              SF="f(x) = x_{1}^{2} + x_{2}^{2} - 8x_{ 1} - 9x_{ 2}";
              SG=new String[] {"g_{1}(x) = - x_{ 1} - x_{ 2} + 9","g_{2}(x) = x_{ 2} - 9","g_{3}(x) = x_{ 1} - 5"};
              E1=-0.0002;
              E2=0.01;
        break;
      case 8: F=new int[] {1,0,2,-10,-16,0};
              G=new int[][] {{1,3,-9},{1,1,-6},{-1,0,0},{0,-1,0}}; Gm=4;
              Point=new double[][] {{0,3},{0,0},{0,0},{0,0}};
              SF="f(x) = x_{1}^{2} + 2x_{2}^{2} - 10x_{ 1} - 16x_{ 2}";
              SG=new String[] {"g_{1}(x) = x_{ 1} + 3x_{ 2} - 9","g_{2}(x) = x_{ 1} + x_{ 2} - 6","g_{3}(x) = - x_{ 1}","g_{4}(x) = - x_{ 2}"};
              E1=-0.0002;
              E2=0.01;
        break;
      case 9: F=new int[] {4,0,1,-40,-8,0};
              G=new int[][] {{-1,1,-1},{1,1,-7},{-1,0,0},{0,-1,0}}; Gm=4;
              Point=new double[][] {{7,0},{0,0},{0,0},{0,0}};
              SF="f(x) = 4x_{1}^{2} + x_{2}^{2} - 40x_{ 1} - 8x_{ 2}";
              SG=new String[] {"g_{1}(x) = - x_{ 1} + x_{ 2} - 1","g_{2}(x) = x_{ 1} + x_{ 2} - 7","g_{3}(x) =  - x_{ 1}","g_{4}(x) =  - x_{ 2}"};
              E1=-0.0002;
              E2=0.01;
        break;
      case 10: F=new int[] {7,0,2,-2,-3,0};
              G=new int[][] {{-3,-1,12},{1,1,-9},{0,-1,0}}; Gm=3;
              Point=new double[][] {{4,0},{0,0},{0,0},{0,0}};
              SF="f(x) = 7x_{1}^{2} + 2x_{2}^{2} - 2x_{1} - 3x_{2}";
              SG=new String[] {"g_{1}(x) =  - 3x_{ 1} - x_{ 2} + 12","g_{2}(x) = x_{ 1} + x_{ 2} - 9","g_{3}(x) = - x_{ 2}"};
              E1=-0.0002;
              E2=0.01;
        break;
      case 11: F=new int[] {7,0,1,-7,1,0};
              G=new int[][] {{1,3,-9},{1,1,-6},{-1,0,0},{0,-1,0}}; Gm=4;
              Point=new double[][] {{6,0},{0,0},{0,0},{0,0}};
              SF="f(x) = 7x_{1}^{2} + x_{2}^{2} - 7x_{ 1} + x_{ 2}";
              SG=new String[] {"g_{1}(x) = x_{ 1} + 3x_{ 2} - 9","g_{2}(x) = x_{ 1} + x_{ 2} - 6","g_{3}(x) = - x_{ 1}","g_{4}(x) = - x_{ 2}"};
              E1=-0.0002;
        E2=0.05;
        break;
    }
    // All per-exercise state returns to its starting values: STEP -1 shows the intro line, K and k
    // restart at 0, and Ja, Jb, TK and Tkj become zero arrays.
    STEP=-1;pSTEP=1;K=0;k=0;STOP=false;EXIT=false;N=-1;Proverka=0;PrStep=0;Ja=new int[] {0,0,0,0};Jb=new int[] {0,0,0,0};T=0;T1=0; 
    T2=0;TK=new double[] {0,0,0,0};Tkj=new double[] {0,0,0,0};
    // Both mistake arrays are cleared, so the step-18 score covers only this exercise.
    for(int i=0;i<Mist_calk.length;i++) {
      Mist_calk[i]=0;Mist_under[i]=0;
    }
    jRBtn1.setSelected(false); jRBtn2.setSelected(false); jRBtn3.setSelected(false);
    jRBtn1.setVisible(false); jRBtn2.setVisible(false); jRBtn3.setVisible(false);
    btnNext.setEnabled(true);
    jBtnPr.setVisible(false);
    for(int i=0;i<jT.length;i++) {
      jT[i].setVisible(false);jT[i].setText("0");
    }
    for(int i=0;i<jCB.length;i++) {
      jCB[i].setVisible(false);jCB[i].setSelected(false);
    }
    // Coefficients go into fc in the order a11, a12, a22, a1, a2, a.
    fc.a11=F[0];fc.a12=F[1];fc.a22=F[2];fc.a1=F[3];fc.a2=F[4];fc.a=F[5];
    // The polygon is rebuilt through the panel's mapping, so it matches the current view.
    jPanel1.ChoicePolygon1();
    repaint();
  }
  /**
   * Measures str in whatever font g currently has, so callers must set the font first.
   */
  private int getW(String str, Graphics g) {
    return g.getFontMetrics().stringWidth(str);
  }
  /**
   * (int)ch == ch holds for whole numbers within int range, which print without ".0": 3.0 gives
   * "3", 2.5 gives "2.5", and -0.0 gives "0".
   */
  private String okrug(double ch) {
    if ((int)ch==ch) return ""+(int)ch;
    return ""+ch;
  }
  /**
   * Статический класс
   */
  static class GrPnl extends JPanel {
    private final UprMetPrGr outer;
    public GrPnl(UprMetPrGr outer) {
      this.outer=outer;
      LevelLines.init(this.outer.fc,this.outer.Ixmin,this.outer.Iymin,this.outer.Ixmax-this.outer.Ixmin,this.outer.Iymax-this.outer.Iymin,this.outer.scale,this.outer.xCen,this.outer.yCen,new Color(0,0,120));
    }
    /**
     * Writes the problem statement. The fourth constraint is appended to the third line only when
     * Gm is 4.
     */
    public void paintFunc(Graphics g) {
      TemplateUM.drawFormula(g,"Найти минимум функции "+outer.SF, 65,40,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
      TemplateUM.drawFormula(g,"методом проекции градиента при ограничениях", 65,60,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
      TemplateUM.drawFormula(g,outer.SG[0]+" \u2264 0,  "+outer.SG[1]+" \u2264 0,", 65,80,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
      TemplateUM.drawFormula(g,outer.SG[2] + " \u2264 0", 65,100,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
      if (outer.Gm==4) TemplateUM.drawFormula(g,",  "+outer.SG[3]+" \u2264 0", 65+outer.getW(outer.SG[2] + " \u2264 0",g)-40,100,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
    }
    /**
     * Стрелочка
     */
    private void strelka(int x,int y,Graphics g) {
      g.setColor(Color.red);
      g.drawLine(x-19,y-20,x,y-1);
      g.drawLine(x-19,y-19,x,y);
      g.drawLine(x-9,y,x,y);
      g.drawLine(x-7,y-1,x,y-1);
      g.drawLine(x-5,y-2,x,y-2);
      g.drawLine(x,y-10,x,y);
      g.drawLine(x-1,y-8,x-1,y);
      g.drawLine(x-2,y-5,x-2,y);
    }

    @Override
    public void paintComponent(Graphics g) {
      super.paintComponent(g);
      LevelLines.setGraphics(g);
      
      DrawPicture(g);
      
      g.setFont(TemplateUM.FontTitle);
      g.setColor(TemplateUM.ColorTitle);
      String SOk="Правильно", SNo="Неправильно";
      g.drawString("Упражнение",getWidth()/2-outer.getW("Упражнение",g)/2,17);
      g.setFont(TemplateUM.FontSubTitle);
      g.setColor(TemplateUM.ColorSubTitle);
      g.drawString("Выбор варианта:", 300, 260);
      g.drawString("Задача:", 7,40);
      g.drawString("Графическая иллюстрация:", 7,122);
      g.drawString("Величины:", 305,122);
      g.drawString("Формулы:", 305,232);
      g.drawString("Масштаб:", 305,322);
      g.drawString("Решение:", 7,372);
      g.setColor(Color.white);
      g.fillRect(300,125,195,90);
      g.fillRect(2,375,493,140);
      g.fillRect(300,325,195,30);
      g.fillRect(300,235,195,70);
      g.setColor(outer.ClPnlBGrLight);
      g.drawRect(300, 125, 195, 90);
      g.drawRect(2, 375, 493, 140);
      g.drawRect(300, 325, 195, 30);
      g.drawRect(300, 235, 195, 70);
      g.setColor(TemplateUM.ColorFormula);
      g.setFont(TemplateUM.FontFormula);
      TemplateUM.drawFormula(g, "x^{0} = ( "+outer.okrug(outer.Point[0][0])+"; "+outer.okrug(outer.Point[0][1])+" )^{T} - начальная точка", 310,145);
      // The ε1 text follows vrt in three bands, 0–1, 2–4 and 5–11, which match the E1 values
      // setVariant assigns.
      if ((outer.vrt ==0) || (outer.vrt==1)) outer.eps1 ="0";
      if ((outer.vrt >1) && (outer.vrt <5)) outer.eps1 ="- 0.0001";
      if (outer.vrt >=5) outer.eps1 ="- 0.0002";
      TemplateUM.drawFormula(g, "\u03b5_{1} = "+outer.eps1+" - малое число", 310,165);
      if (outer.vrt ==3) {
        TemplateUM.drawFormula(g, "\u03b5_{2} = 0.001 - малое число", 310,185);
      }
      else TemplateUM.drawFormula(g, "\u03b5_{2} = "+outer.E2+" - малое число", 310,185);
      TemplateUM.drawFormula(g, "M = "+outer.M+" - число итераций", 310,205);
      if (outer.STEP==11) {
        g.setColor(Color.red);
        strelka(305,250,g);
      }
      TemplateUM.drawFormula(g, "x^{k+1} = x^{k} + t_{k}\u2206x^{k}", 310,255);
      g.setColor(TemplateUM.ColorFormula);
      if (outer.STEP==14) {
        g.setColor(Color.red);
        strelka(305,270,g);
      }
      TemplateUM.drawFormula(g, "t_{k min} = min( t_{k} )", 310,275);
      TemplateUM.drawFormula(g, "t_{k min} = min( t^{j}", 310,275);
      g.setColor(TemplateUM.ColorFormula);
      if (outer.STEP==15) {
        g.setColor(Color.red);
        strelka(305,290,g);
      }
      TemplateUM.drawFormula(g, "t_{k} = min(t_{k}, t_{k min})", 310,295);
      TemplateUM.drawFormula(g, "t_{k} = min(t^{*}", 310,295);
      g.setColor(TemplateUM.ColorFormula);
      paintFunc(g);
      g.setFont(TemplateUM.FontSolution);
      g.setColor(TemplateUM.ColorSolution);
      switch (outer.STEP) {
        case -1: g.drawString("При нажатии кнопки \"Обновить\" происходит смена варианта.",40,395);
          break;
        case 0: DrawStep(outer.K,1,10,395,g);
                g.drawString("Построим линии уровня функции f(x).",40,395);
          break;
        case 1: DrawStep(outer.K,1,10,395,g);
                g.drawString("Построим множество допустимых решений.",40,395);
          break;
        // The painter sets STOP on every paint, so Next leaves this step through its second
        // switch. N from the last click decides whether Next is enabled.
        case 2: {
                DrawStep(outer.K,1,10,395,g);
                outer.STOP=true;
                TemplateUM.drawFormula(g, "Курсором мыши укажите область, определённую", 40,395,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g, "ограничением:", 10,415,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                switch(outer.k) {
                  case 0: TemplateUM.drawFormula(g, outer.SG[0]+" \u2264 0", 60,435,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    break;
                  case 1: TemplateUM.drawFormula(g, outer.SG[1]+" \u2264 0", 60,435,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    break;
                  case 2: TemplateUM.drawFormula(g, outer.SG[2]+" \u2264 0", 60,435,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    break;
                  case 3: TemplateUM.drawFormula(g, outer.SG[3]+" \u2264 0", 60,435,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    break;
                }                       
                // Here 0 means the click fell where g_k < 0, which is the right answer.
                if (outer.N==0) {
                  g.setColor(Color.blue);
                  g.drawString(SOk, 249-outer.getW(SOk,g)/2, 480);
                  outer.btnNext.setEnabled(true);
                }
                if (outer.N==1){
                  g.setColor(Color.red);
                  g.drawString(SNo, 249-outer.getW(SNo,g)/2, 480);
                  outer.btnNext.setEnabled(false);
                }
                if (outer.N==-1) {outer.btnNext.setEnabled(false); }
          break;
        }
        case 3: DrawStep(outer.K,2,10,395,g);
                TemplateUM.drawFormula(g, "Получили область допустимых значений.", 40,395,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g, "Зададим начальную точку  x^{0}=("+outer.okrug(outer.Point[0][0])+" ; "+outer.okrug(outer.Point[0][1])+"). Положим k = 0.", 40,415,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                // Proverka and PrStep are cleared on entering step 3 so that the step 4 answer
                // starts unset.
                outer.Proverka=0;
                outer.PrStep=0;
          break;
        // Offers three answers about the stop test k ≥ M. The radio listeners turn the choice into
        // PrStep, and this switch shows the verdict and sets STOP and Next.
        case 4: {
                DrawStep(outer.K,3,10,395,g);
                String[] SS=new String[3];
                g.drawString("Так как k = "+outer.K+" и M = "+outer.M+", следовательно:",40,395);
                g.drawString("переходим к следующему шагу",60,420);
                g.drawString("полагаем k = k + 1 и переходим к следующей итерации",60,440);
                g.drawString("расчет закончен и найдена точка минимума",60,460);
                SS[0] = "Неправильно, так как выполняется условие окончания k \u2265 M.";
                SS[1] = "Неправильно, так как по методу переход на этом шаге невозможен.";
                SS[2] = "Неправильно, так как не выполняется условие окончания k \u2265 M.";
                outer.jRBtn1.setLocation(40,405);
                outer.jRBtn2.setLocation(40,425);
                outer.jRBtn3.setLocation(40,445);
                outer.jRBtn1.setVisible(true);
                outer.jRBtn2.setVisible(true);
                outer.jRBtn3.setVisible(true);
                switch (outer.PrStep) {
                  // The radios are cleared and Next locked only while no answer is recorded.
                  // Clearing a selected radio fires its listener, which also zeroes Proverka and
                  // PrStep.
                  case 0: if (outer.Proverka==0) {outer.jRBtn1.setSelected(false); outer.jRBtn2.setSelected(false); outer.jRBtn3.setSelected(false); outer.btnNext.setEnabled(false); outer.STOP=true;}
                  break;
                  case 1: g.setColor(Color.blue);
                          g.drawString(SOk, 249-outer.getW(SOk,g)/2, 500);
                          outer.STOP=false;
                          outer.btnNext.setEnabled(true);
                  break;
                  case 2: g.setColor(Color.red);
                          g.drawString(SS[0], 249-outer.getW(SS[0],g)/2, 500);
                          outer.STOP=true;
                          outer.btnNext.setEnabled(false);
                  break;
                  case 3: g.setColor(Color.red);
                          g.drawString(SS[1], 249-outer.getW(SS[1],g)/2, 500);
                          outer.STOP=true;
                          outer.btnNext.setEnabled(false);
                  break;
                  case 4: g.setColor(Color.red);
                          g.drawString(SS[2], 249-outer.getW(SS[2],g)/2, 500);
                          outer.STOP=true;
                          outer.btnNext.setEnabled(false);
                  break;
                  // The right answer that the calculation is finished; EXIT lets Next take its
                  // first switch.
                  case 5: g.setColor(Color.blue);
                          TemplateUM.drawFormula(g,SOk,249-outer.getW(SOk,g)/2,500,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                          outer.EXIT=true;
                          outer.STOP=false;
                          outer.btnNext.setEnabled(true);
                }
          break;
        }
        // Asks for g_j(x^K) for every constraint, typed into jT[0..Gm-1] and checked by
        // jBtnPr_actionPerformed.
        case 5: {
                DrawStep(outer.K,4,10,395,g);
                outer.STOP=true;
                outer.btnNext.setEnabled(false);
                outer.jRBtn1.setVisible(false); outer.jRBtn2.setVisible(false); outer.jRBtn3.setVisible(false);
                outer.jBtnPr.setVisible(true);outer.jBtnPr.setBounds(new Rectangle(385, 400, 100, 23));
                String SS1="",SS2="",SS3="";
                SS1 = "Вычислите значения функций  g_{j}(x), j = 1,..,";
                SS2 = " в точке" ;
                SS3 = "x^{";
                TemplateUM.drawFormula(g, SS1+outer.Gm+SS2,40,395,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g, SS3+outer.K+"} = ( "+outer.okrug(Round(outer.Point[outer.K][0]))+"; "+outer.okrug(Round(outer.Point[outer.K][1]))+" ) :",15,415,TemplateUM.FontSolution, TemplateUM.FontIndSolution);

                // One line per constraint shows the arithmetic written out. Each field sits just
                // right of its line, placed by the line's width in the field's own font.
                for(int ii=0;ii<outer.Gm;ii++) {
                  String s1 = "", s2=" + ", s3=" + ";
                  if (outer.G[ii][0]<0) s1=" - ";
                  if (outer.G[ii][1]<0) s2=" - ";
                  if (outer.G[ii][2]<0) s3=" - ";
                  String s = "g_{"+(ii+1)+"}("+outer.okrug(Round(outer.Point[outer.K][0]))+"; "+outer.okrug(Round(outer.Point[outer.K][1]))+") = "+
                                 s1+Math.abs(outer.G[ii][0])+" · "+
                                 outer.okrug(Round(outer.Point[outer.K][0]))+s2+outer.okrug(Math.abs(outer.G[ii][1]))+" · "+
                                 outer.okrug(Round(outer.Point[outer.K][1]))+s3+outer.okrug(Math.abs(outer.G[ii][2]))+" =";
                  TemplateUM.drawFormula(g,s,40,435+ii*20,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                  outer.jT[ii].setVisible(true);
                  outer.jT[ii].setLocation(30+outer.jT[ii].getFontMetrics(outer.jT[ii].getFont()).stringWidth(s),420+ii*20);
                }
                if (outer.N==1) {
                  g.setColor(Color.blue);
                  if (outer.Gm==4) 
                    g.drawString(SOk, 249-outer.getW(SOk,g)/2, 512);
                  else 
                    g.drawString(SOk, 249-outer.getW(SOk,g)/2, 512);
                  outer.STOP=false;
                  outer.btnNext.setEnabled(true);
                }
                if (outer.N==0) {
                  g.setColor(Color.red);
                  if (outer.Gm==4) {
                    g.drawString(SNo, 249-outer.getW(SNo,g)/2, 512);
                  }
                  else 
                    g.drawString(SNo, 249-outer.getW(SNo,g)/2, 512);
                  outer.STOP=true; 
                  outer.btnNext.setEnabled(false);
                }
                // Before any check, a hint says answers are rounded to 4 decimals, which the check
                // requires.
                if (outer.N==-1) {
                  g.setColor(Color.blue);
                  g.setFont(outer.FontIndex);
                  g.drawString("Округление числа до 4 знаков после запятой",40,510);
                }
          break;
        }
        // Hides the step-5 fields and sets their text back to "0", then places one checkbox per
        // constraint, the first two on the left and the rest on the right. It also computes R,
        // which the checkbox check reads.
        case 6: {
                outer.jBtnPr.setBounds(new Rectangle(385, 482, 100, 23));
                DrawStep(outer.K,outer.STEP,10,395,g);outer.STOP=true; 
                outer.jBtnPr.setVisible(true);
                outer.btnNext.setEnabled(false);
                for(int ii=0;ii<outer.Gm;ii++) { 
                  outer.jT[ii].setVisible(false); outer.jT[ii].setText("0");
                  if (ii<2) {
                    outer.jCB[ii].setLocation(60,445+ii*20); 
                    TemplateUM.drawFormula(g, outer.SG[ii]+" \u2264 0", 80, 455+ii*20, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                  }
                  else {
                    outer.jCB[ii].setLocation(270,445+(ii-2)*20);
                    TemplateUM.drawFormula(g,outer.SG[ii]+" \u2264 0",290,455+(ii-2)*20, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                  }
                  outer.jCB[ii].setVisible(true);
                }        
                g.drawString("Получили следующие значения функций:",40,395);
                g.drawString("Укажите какие ограничения будут активными:",40,435);
                String ss="";
                for(int ii=0;ii<outer.Gm;ii++) {
                  // Variant 0 at x^0 = (4, 0) gives g1 = −12 + 0 + 12 = 0, g2 = 4 − 9 = −5, g3 =
                  // −4 and g4 = 0.
                  outer.R[ii] = Round(outer.G[ii][0]*Round(outer.Point[outer.K][0])+outer.G[ii][1]*Round(outer.Point[outer.K][1])+outer.G[ii][2]);
                  if (ii<outer.Gm-1)
                    ss += "g_{"+(ii+1)+"}(x^{"+outer.K+"}) = "+
                                   outer.okrug(Round(outer.R[ii]))+",   ";
                  else
                    ss += "g_{"+(ii+1)+"}(x^{"+outer.K+"}) = "+
                                   outer.okrug(Round(outer.R[ii]));
                }
                TemplateUM.drawFormula(g, ss,60,415,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                if (outer.N==1) {
                  g.setColor(Color.blue);
                  g.drawString(SOk, 249-outer.getW(SOk,g)/2, 495);
                  outer.STOP=false;
                  outer.btnNext.setEnabled(true);
                }
                if (outer.N==0) {
                  g.setColor(Color.red);
                  g.drawString(SNo+", так как данные ограничения не удовлетворяют", 249-outer.getW(SNo+", так как данные ограничения не удовлетворяют",g)/2, 492);
                  TemplateUM.drawFormula(g, "условию \u03b5_{ 1} \u2264 g_{j}(x^{"+outer.K+"}) \u2264 0",249-outer.getW("условию \u03b5_{ 1} \u2264 g_{j}(x^{"+outer.K+"}) \u2264 0",g)/2, 510,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                  outer.STOP=true; 
                  outer.btnNext.setEnabled(false);
                }
          break;
        }
        // Builds τ from R and A from the G rows listed in Ja. With T = 0, A has no rows, and
        // neither τ values nor a matrix are drawn.
        case 7: {
                DrawStep(outer.K,outer.STEP-1,10,395,g);
                outer.jBtnPr.setVisible(false);
                for(int ii=0;ii<outer.Gm;ii++) {
                  outer.jCB[ii].setVisible(false);outer.jCB[ii].setSelected(false);
                }
                String S = "";
                for(int i=0;i<outer.T;i++) {
                  if (i==outer.T-1) S+=outer.okrug(outer.R[outer.Ja[i]-1]);
                  else S+=outer.okrug(outer.R[outer.Ja[i]-1])+"; ";
                }
                TemplateUM.drawFormula(g, "Находим вектор \u03c4_{"+outer.K+"} и матрицу A_{"+outer.K+"}:",40,395,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g, "\u03c4_{"+outer.K+"} = ( "+S+" ), ",60,430,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g, "A_{"+outer.K+"} = ",180,430,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                // For variant 0 at x^0 with Ja = {1, 4}, this gives A = [[-3, -1], [0, -1]].
                outer.A = new double[outer.T][2];
                for(int i=0;i<outer.T;i++) {
                  outer.A[i][0] = outer.G[outer.Ja[i]-1][0];
                  outer.A[i][1] = outer.G[outer.Ja[i]-1][1];
                }
                if (outer.T==2) DrawMatrix(outer.A,220,405,g);
                else if (outer.T==1) DrawMatrix(outer.A,210,415,g);
                outer.grX = outer.fc.gradF(outer.Point[outer.K][0], outer.Point[outer.K][1])[0];
                outer.grY = outer.fc.gradF(outer.Point[outer.K][0], outer.Point[outer.K][1])[1];
                // A gradient of exactly zero changes only the text, and only when K > 0; Next
                // still goes on to step 8.
                if (outer.grX==0 && outer.grY==0) {
                  if (outer.K>0) TemplateUM.drawFormula(g, "Так как \u2207f(x^{"+outer.K+"}) = 0, следовательно переходим к шагу 9.",40,470,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                }
                else TemplateUM.drawFormula(g, "Так как \u2207f(x^{"+outer.K+"}) \u2260 0, следовательно переходим к шагу 7.",40,470,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
          break;
        }
        // Computes Δx = −P∇f, where P projects onto directions A leaves unchanged. The branch
        // follows the number of rows in A, which is T from step 7 unless step 10 has already
        // removed one.
        case 8: {
                DrawStep(outer.K,outer.STEP,10,395,g);
                TemplateUM.drawFormula(g, "Вычисляем \u2206x^{"+outer.K+"}:",40,395,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                double[][] E = new double[2][2];
                for(int i=0;i<2;i++)
                  for(int j=0;j<2;j++)
                    if (i==j) E[i][j]=1;
                    else E[i][j]=0;
                double[][] f=new double[2][1];
                f[0][0] = outer.fc.gradF(outer.Point[outer.K][0], outer.Point[outer.K][1])[0];
                f[1][0] = outer.fc.gradF(outer.Point[outer.K][0], outer.Point[outer.K][1])[1];
                double[][] b;
                if (outer.A.length>1) {
                  // Direction from Δx = -[E - Aᵀ(AAᵀ)⁻¹A]∇f. With two active constraints whose
                  // rows are independent, A is square and invertible, so the bracket is the zero
                  // matrix and Δx = 0. That sends step 9 to the λ branch. A's length is T from
                  // step 7.
                  double[][] x = PrMatrix(PrMatrix(TranspA(outer.A),ObrA(PrMatrix(outer.A,TranspA(outer.A)))),outer.A);
                  b = PrVector(LambdaA(-1,SumAB(E,LambdaA(-1,x))),f);
                }
                else if (outer.A.length==1) {
                  // For a single row a, P = E − a·aᵀ/|a|², with aat holding −1/|a|². For a = (1,
                  // 1), P = [[0.5, −0.5], [−0.5, 0.5]] and Δx = −(0.5(f1 − f2), 0.5(f2 − f1)),
                  // which is orthogonal to a.
                  double[][] temp = new double[2][2];
                  temp[0][0] = outer.A[0][0]*outer.A[0][0];
                  temp[0][1] = outer.A[0][0]*outer.A[0][1];
                  temp[1][0] = outer.A[0][1]*outer.A[0][0];
                  temp[1][1] = outer.A[0][1]*outer.A[0][1];
                  double aat = -1/(outer.A[0][0]*outer.A[0][0]+outer.A[0][1]*outer.A[0][1]);
                  double[][] x = LambdaA(-1,SumAB(E,LambdaA(aat,temp)));
                  b = PrVector(x,f);
                }
                // With no active constraint nothing is projected out: Δx = -∇f.
                else b = PrVector(LambdaA(-1,E),f);
                outer.deltaX[0][0]=b[0][0];
                outer.deltaX[1][0]=b[1][0];
                TemplateUM.drawFormula(g, "\u2206x^{"+outer.K+"} = ",60,430,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                DrawMatrix(outer.deltaX,110,405,g);
          break;
        }
        // Shows the norm test and computes λ = −(AAᵀ)⁻¹A∇f for the active rows, which step 10
        // displays. With no active rows, Lambda and CountLambda keep their earlier values.
        case 9: {
                DrawStep(outer.K,outer.STEP,10,395,g);
                double normaX=Norma(outer.deltaX[0][0],outer.deltaX[1][0]);
                String S="";
                if (normaX<=outer.E2) {
                  S = " \u2264 "+outer.E2;
                  TemplateUM.drawFormula(g, "Неравенство выполняется, переходим к шагу 9.",40,435,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                }
                else {
                  S = " > "+outer.E2;
                  TemplateUM.drawFormula(g, "Неравенство не выполняется, переходим к шагу 10.",40,435,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                }
                TemplateUM.drawFormula(g, "Проверяем условие ||\u2206x^{"+outer.K+"}|| \u2264 \u03b5_{2}:",40,395,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g, "||\u2206x^{"+outer.K+"}|| = "+outer.okrug(Round(normaX))+S,60,415,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                double[][] f=new double[2][1];
                f[0][0] = outer.fc.gradF(outer.Point[outer.K][0], outer.Point[outer.K][1])[0];
                f[1][0] = outer.fc.gradF(outer.Point[outer.K][0], outer.Point[outer.K][1])[1];
                if (outer.A.length==2) {
                  outer.Lambda=new double[2][1];
                  double[][] b=new double[2][1];
                  outer.tempA = PrMatrix(ObrA(PrMatrix(outer.A,TranspA(outer.A))),outer.A);
                  b = PrVector(LambdaA(-1,outer.tempA),f);
                  outer.Lambda[0][0]=b[0][0];
                  outer.Lambda[1][0]=b[1][0];
                  outer.CountLambda=2;
                }
                else if (outer.A.length==1) {
                  // With one row the formula reduces to λ = −(a·∇f)/|a|². For a = (1, 1) and ∇f =
                  // (4, 2) this is −6/2 = −3.
                  double aat = -1/(outer.A[0][0]*outer.A[0][0]+outer.A[0][1]*outer.A[0][1]);
                  outer.Lambda=new double[1][1];
                  double[] b=new double[1];
                  b[0]=aat*(outer.A[0][0]*f[0][0]+outer.A[0][1]*f[1][0]);
                  outer.Lambda[0][0]=b[0];
                  outer.CountLambda=1;
                }
          break;
        }
        // When every λ is non-negative the run is over and EXIT is set. Otherwise the row with the
        // most negative λ leaves A, and its constraint number goes to PassInd so step 13 skips it.
        case 10: DrawStep(outer.K,outer.STEP,10,395,g);
                TemplateUM.drawFormula(g, "Вычисляем вектор \u03bb^{"+outer.K+"}:",40,395,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g, "\u03bb^{"+outer.K+"} = ",60,430,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                if (outer.CountLambda == 2)
                  DrawMatrix(outer.Lambda,95,400,g);
                else 
                  DrawMatrix(outer.Lambda,95,410,g);
                if (outer.CountLambda == 2) {
                  if (outer.Lambda[0][0]>=0 && outer.Lambda[1][0]>=0) {
                    TemplateUM.drawFormula(g, "Так как \u03bb^{"+outer.K+"} \u2265 0, то расчет закончен.",40,465,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    TemplateUM.drawFormula(g, "Переходим к проверке достаточных условий минимума.",40,485,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    outer.EXIT =true;
                  }                                           
                  else {
                    double MAX =0;
                    int ind = 0;
                    // MAX starts at 0, so only negative entries compete. For λ = (−2, −0.5), ind
                    // is 0 and the first active constraint is removed.
                    for(int i=0;i<outer.Lambda.length;i++) {                     
                      if (outer.Lambda[i][0]<0 && MAX<Math.abs(outer.Lambda[i][0])) {MAX = Math.abs(outer.Lambda[i][0]); ind =i;}
                    }
                    outer.PassInd =outer.Ja[ind];
                    TemplateUM.drawFormula(g, "Из матрицы A^{"+outer.K+"} удаляется "+(ind+1)+"-я строка.",40,465,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    outer.A = new double[outer.T-1][2];
                    int j=0;
                    // A is rebuilt from G rather than from the old A, keeping the order of Ja.
                    for(int i=0;i<outer.T;i++) {
                      if(i!=ind){
                        outer.A[j][0] = outer.G[outer.Ja[i]-1][0];
                        outer.A[j][1] = outer.G[outer.Ja[i]-1][1];
                        j++;
                      }
                    }
                    TemplateUM.drawFormula(g, "=>  A^{"+outer.K+"} = ",155,430,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    DrawMatrix(outer.A,215,415,g);
                  }
                }
                if (outer.CountLambda == 1 && outer.Lambda[0][0]>=0) {
                  TemplateUM.drawFormula(g,"Так как \u03bb^{"+outer.K+"} \u2265 0, то расчет закончен.",40,465,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                  TemplateUM.drawFormula(g,"Переходим к проверке достаточных условий минимума.",40,485,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                  outer.EXIT =true;
                }  
          break;
        case 11: {
                DrawStep(outer.K,outer.STEP,10,395,g);
                String s1=" + ", s2=" + ";
                if (outer.deltaX[0][0]<0) s1=" - ";
                if (outer.deltaX[1][0]<0) s2=" - ";
                String s3 = outer.okrug(Round(outer.Point[outer.K][0]))+s1+outer.okrug(Round(Math.abs(outer.deltaX[0][0])))+"t_{"+outer.K+"}";
                String s4 = outer.okrug(Round(outer.Point[outer.K][1]))+s2+outer.okrug(Round(Math.abs(outer.deltaX[1][0])))+"t_{"+outer.K+"}";
                TemplateUM.drawFormula(g,"Получаем точку x^{"+outer.K+"} + t_{"+outer.K+"}\u2206x^{"+outer.K+"}:",40,395,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,"x^{ "+outer.K+"} + t_{"+outer.K+"}\u2206x^{ "+outer.K+"} = ( "+s3+" ; "+s4+" )",60,418,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                break;
        }
        // Line search. Putting x^K + tΔx into f gives φ(t) = AA·t² + BB·t + CC, where AA = a11·Y1²
        // + a12·Y1·Y2 + a22·Y2², BB collects the cross and linear terms, and CC = f(x^K); so t* =
        // −BB/(2·AA). For variant 1 from (5, 0) with Δx = (−1, 1): AA = 6, BB = −50 + 5 + 10 =
        // −35, so t* = 35/12 → 2.9167.
        case 12: {
                DrawStep(outer.K,outer.STEP,10,395,g);
                TemplateUM.drawFormula(g,"а) вычисляем t_{"+outer.K+"} из условия:",40,395,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,"а) вычисляем t^{*}",40,395,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,"\u03c6(t_{"+outer.K+"}) = f(x^{"+outer.K+"} + t_{"+outer.K+"}\u2206x^{"+outer.K+"}) "+"= min f(x^{"+outer.K+"} + t_{"+outer.K+"}\u2206x^{"+outer.K+"})",60,420,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,"\u03c6(t_{"+outer.K+"}) = f(x^{"+outer.K+"} + t^{*}",60,420,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                // The search uses the rounded point and direction, the same numbers the text
                // shows.
                double X1 = Round(outer.Point[outer.K][0]);
                double X2 = Round(outer.Point[outer.K][1]);
                double Y1 = Round(outer.deltaX[0][0]);
                double Y2 = Round(outer.deltaX[1][0]);
                double AA=Round(outer.fc.a11*Y1*Y1 + outer.fc.a12*Y1*Y2 + outer.fc.a22*Y2*Y2);
                double BB=Round(2*outer.fc.a11*Y1*X1 + outer.fc.a12*(Y1*X2 + X1*Y2) + 2*outer.fc.a22*Y2*X2 
                     + outer.fc.a1*Y1 + outer.fc.a2*Y2);
                double CC=Round(outer.fc.a11*X1*X1 + outer.fc.a12*X1*X2 + outer.fc.a22*X2*X2 + outer.fc.a1*X1 + outer.fc.a2*X2 + outer.fc.a);
                // When Δx is zero, AA and BB are both 0 and −0/0 is NaN. Round turns NaN into 0
                // through its long cast, so tk is 0 and step 15 then takes T2.
                double Result=Round(-BB/(2*AA));
                outer.tk=Result;
                String sA = " ";
                String sB = " + ";
                String sC = " + ";
                String sX1 = " ";
                String sX2 = " ";
                String sY1 = " + ";
                String sY2 = " + ";
                String S = " > 0 ";
                if (AA<0)  {sA= " - "; S = " < 0"; }
                if (BB<0)  sB = " - ";
                if (CC<0)  sC = " - ";
                if (X1<0)  sX1= " - ";
                if (X2<0)  sX2= " - ";
                if (Y1<0)  sY1= " - ";
                if (Y2<0)  sY2= " - ";
                TemplateUM.drawFormula(g,"\u03c6(t_{"+outer.K+"}) ="+sA+outer.okrug(Math.abs(AA))+"t_{"+outer.K+"}^{2}"+sB+
                outer.okrug(Math.abs(BB))+"t_{"+outer.K+"}"+sC+outer.okrug(Math.abs(CC)),60,447,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,"\u03c6'(t_{"+outer.K+"}) ="+sA+outer.okrug(Math.abs(2*AA))+"t_{"+outer.K+"}"+sB+
                outer.okrug(Math.abs(BB))+" = 0   => t_{"+outer.K+"} = "+Result,60,467,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,"\u03c6''(t_{"+outer.K+"}) ="+sA+outer.okrug(Math.abs(2*AA))+S,60,487,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                if (AA>0) {
                  TemplateUM.drawFormula(g,"t_{"+outer.K+"} = "+Result+" - точка минимума функции \u03c6(t_{"+outer.K+"}).",60,507,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                  TemplateUM.drawFormula(g,"t^{*}",60,507,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                }
                else {
                  TemplateUM.drawFormula(g,"t_{"+outer.K+"} = "+Result+" - не является точкой минимума функции \u03c6(t_{"+outer.K+"}).",60,495,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                }
                TemplateUM.drawFormula(g,"t_{"+outer.K+"}",60+outer.getW("\u03c6(t"+outer.K+") = f(x"+outer.K+" + t"+outer.K+"\u2206x"+outer.K+")  +=",g)+3,430,new Font("Dialog", Font.BOLD, 10),new Font("Dialog", Font.BOLD, 8));
          break;
        }
        // For each constraint that is neither active nor removed at step 10, solving g_i(x^K +
        // tΔx) = 0 gives t^i = −g_i(x^K)/(G_i·Δx), or 0 when that product is 0. For variant 0 from
        // (4, 0) with Δx = (1, 0), g2 gives t = 5 and g3 gives −4/1·… = −4, so T2 = 5.
        case 13: {
                DrawStep(outer.K,11,10,395,g);
                TemplateUM.drawFormula(g,"б) для всех пассивных в точке x^{"+outer.K+"} ограничений, кроме",40,395,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,"переведенных на шаге 9, определяем величину t_{"+outer.K+"} из условий:",15,415,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,"переведенных на шаге 9, определяем величину t^{j}",15,415,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                double X1 = Round(outer.Point[outer.K][0]);
                double X2 = Round(outer.Point[outer.K][1]);
                double Y1 = Round(outer.deltaX[0][0]);
                double Y2 = Round(outer.deltaX[1][0]);
                String sX1 = " "; String sX2=" "; 
                String sY1 = " + ";
                String sY2 = " + ";
                if (X1<0)  sX1= " - ";
                if (X2<0)  sX2= " - ";
                if (Y1<0)  sY1= " - ";
                if (Y2<0)  sY2= " - ";
                // T1 and T2 restart at 0 on each paint, so Tkj and Jb are refilled from index 0
                // and T2 is the smallest step of this iteration.
                int ind =0; outer.T1=0; outer.T2=0;
                for(int i=1;i<=outer.Gm;i++) {
                  ind =0;
                  String sA = " ";
                  String sB = " + "; 
                  // ind becomes 1 when constraint i appears among the active numbers in Ja.
                  for(int j=0;j<outer.T;j++) if (i==outer.Ja[j]) ind=1;
                  if (i!=outer.PassInd && ind==0) {
                    double AA=Round(outer.G[i-1][0]*Y1+outer.G[i-1][1]*Y2);
                    double BB=Round(outer.G[i-1][0]*X1+outer.G[i-1][1]*X2+outer.G[i-1][2]);
                    double Result = 0;
                    if (AA!=0) Result=Round(-BB/AA);
                    // Tkj and Jb are filled side by side at index T1, so Tkj[i] belongs to
                    // constraint Jb[i], which is how step 14 lists them.
                    outer.Tkj[outer.T1]=Result;
                    // T2 == 0 stands for "no candidate yet". The first positive value is taken,
                    // and later ones only if they are smaller; zero and negative values never
                    // count.
                    if (outer.Tkj[outer.T1]>0 && (outer.T2>outer.Tkj[outer.T1] || outer.T2==0)) outer.T2=outer.Tkj[outer.T1];
                    if (AA<0)  sA = " - ";
                    if (BB<0)  sB = " - ";
                    TemplateUM.drawFormula(g,"g_{"+i+"}("+sX1+outer.okrug(Math.abs(X1))+sY1+outer.okrug(Math.abs(Y1))+"t_{"+outer.K+"}, "+sX2+outer.okrug(Math.abs(X2))+sY2+outer.okrug(Math.abs(Y2))+"t_{"+outer.K+"}"+" ) ="+sA+outer.okrug(Math.abs(AA))+"t_{"+outer.K+"}"+sB+
                    outer.okrug(Math.abs(BB))+" = 0  => t_{"+outer.K+"}^{"+i+"} = "+Result,40,435+outer.T1*20,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    outer.Jb[outer.T1]=i;
                    outer.T1++;
                  }
                }
          break;
        }
        // Lists the t^j values and asks for t_min in jT[0]. The check compares the entry with
        // Round(T2), so with no positive t^j the expected answer is 0.
        case 14: {
                DrawStep(outer.K,11,10,395,g); outer.STOP=true;
                outer.jT[0].setVisible(true); outer.jT[0].setLocation(120,405);
                outer.btnNext.setEnabled(false);
                outer.jBtnPr.setVisible(true); 
                String S = "";
                for(int i=0;i<outer.T1;i++) {
                  if(i<outer.T1-1) S+= "t_{"+outer.K+"}^{"+outer.Jb[i]+"} = "+outer.Tkj[i]+", "; 
                  else S+= "t_{"+outer.K+"}^{"+outer.Jb[i]+"} = "+outer.Tkj[i]; 
                }
                TemplateUM.drawFormula(g,"в) определите t_{"+outer.K+" min} если известно, что "+S,40,395,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,"t_{"+outer.K+" min} = ",60,420,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                if (outer.N==1) {
                  g.setColor(Color.blue);
                  g.drawString(SOk, 249-outer.getW(SOk,g)/2, 435);
                  outer.STOP=false;
                  outer.btnNext.setEnabled(true);
                }
                if (outer.N==0) {
                  g.setColor(Color.red);
                  g.drawString(SNo, 249-outer.getW(SNo,g)/2, 435);
                  outer.STOP=true; 
                  outer.btnNext.setEnabled(false);
                }
                if (outer.N==-1) {
                  g.setColor(Color.blue);
                  g.setFont(outer.FontIndex);
                  g.drawString("Округление числа до 4 знаков после запятой",40,510);
                }
          break;
        }
        // Chooses the step length. A 0 in tk or T2 counts as missing, so the other value is taken;
        // when both are non-zero the smaller wins. tk = 2.9167 and T2 = 5 give 2.9167, and both 0
        // give 0.
        case 15: {
                DrawStep(outer.K,11,10,395,g); outer.STOP=true;
                outer.btnNext.setEnabled(false);
                outer.jBtnPr.setVisible(true); 
                // jT[0] is only moved, so it still holds the text typed at step 14.
                outer.jT[0].setLocation(90,423);
                String S = "t_{"+outer.K+"} = "+outer.tk+",     t_{"+outer.K+" min} = "+outer.T2;
                TemplateUM.drawFormula(g,"г) определите значение шага t_{"+outer.K+"} если известно, что:",40,395,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,S,60,415,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,"t^{*}",60,415,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,"t_{"+outer.K+"} = ",60,438,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                if (outer.tk==0 || outer.T2==0) {
                  if (outer.tk==0) outer.TK[outer.K] = outer.T2;
                  if (outer.T2==0) outer.TK[outer.K] = outer.tk;
                }
                if (outer.tk!=0 && outer.T2!=0) outer.TK[outer.K] = Math.min(outer.tk,outer.T2);  
                if (outer.N==1) {
                  g.setColor(Color.blue);
                  g.drawString(SOk, 249-outer.getW(SOk,g)/2, 455);
                  outer.STOP=false;
                  outer.btnNext.setEnabled(true);
                }
                if (outer.N==0) {
                  g.setColor(Color.red);
                  g.drawString(SNo, 249-outer.getW(SNo,g)/2, 455);
                  outer.STOP=true; 
                  outer.btnNext.setEnabled(false);
                }
                if (outer.N==-1) {
                  g.setColor(Color.blue);
                  g.setFont(outer.FontIndex);
                  g.drawString("Округление числа до 4 знаков после запятой",40,510);
                }
          break;
        }
        // Computes x^{K+1} = x^K + TK[K]·Δx, rounded per coordinate, into Point[K+1]; the step-16
        // check and the next iteration read it. From (5, 0) with TK = 2.9167 and Δx = (−1, 1) it
        // gives (2.0833, 2.9167).
        case 16: {
                DrawStep(outer.K,12,10,395,g); outer.STOP=true;
                String[] SS = new String[2];
                SS[0] = "Найдите следующую итерационную точку x^{ ";
                SS[1] = "Следовательно, x^{";
                outer.jT[2].setLocation(40+outer.getW(SS[1]+(outer.K+1)+" = (",g)-outer.getW("^{",g)+5,420);
                outer.jT[3].setLocation(40+outer.getW(SS[1]+(outer.K+1)+" = (,",g)-outer.getW("^{",g)+5+outer.jT[2].getWidth()+10,420);
                outer.jT[2].setVisible(true); outer.jT[3].setVisible(true);
                outer.jT[0].setVisible(false);
                outer.btnNext.setEnabled(false);
                TemplateUM.drawFormula(g,SS[0]+outer.K+"}:",40,395,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,"x^{ "+(outer.K+1)+"} = x^{ "+outer.K+"} + t_{ "+outer.K+"}\u2206x^{ "+outer.K+"} = ( "+outer.okrug(Round(outer.Point[outer.K][0]))+"; "+
                outer.okrug(Round(outer.Point[outer.K][1]))+" ) + "+
                Round(outer.TK[outer.K])+" \u00b7( "+outer.okrug(Round(outer.deltaX[0][0]))+"; "+
                outer.okrug(Round(outer.deltaX[1][0]))+" )",60,415,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,SS[1]+(outer.K+1)+"} = (",40,435,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                g.drawString(",",40+outer.getW(SS[1]+(outer.K+1)+" = (",g)-outer.getW("^{",g)+5+outer.jT[2].getWidth()+5,435);
                g.drawString(")",40+outer.getW(SS[1]+(outer.K+1)+" = (,",g)-outer.getW("^{",g)+5+outer.jT[2].getWidth()+10+outer.jT[3].getWidth()+5,435);
                TemplateUM.drawFormula(g,"Полагаем k = "+(outer.K+1)+" и переходим к шагу 3.",40,455,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                outer.Point[outer.K+1][0] = Round(outer.Point[outer.K][0]+outer.TK[outer.K]*outer.deltaX[0][0]);
                outer.Point[outer.K+1][1] = Round(outer.Point[outer.K][1]+outer.TK[outer.K]*outer.deltaX[1][0]);
                if (outer.N==1) {
                  g.setColor(Color.blue);
                  g.drawString(SOk, 249-outer.getW(SOk,g)/2, 475);
                  outer.STOP=false;
                  outer.btnNext.setEnabled(true);
                }
                if (outer.N==0) {
                  g.setColor(Color.red);
                  g.drawString(SNo, 249-outer.getW(SNo,g)/2, 475);
                  outer.STOP=true; 
                  outer.btnNext.setEnabled(false);
                }
                if (outer.N==-1) {
                  g.setColor(Color.blue);
                  g.setFont(outer.FontIndex);
                  g.drawString("Округление числа до 4 знаков после запятой",40,510);
                }
          break;
        }
        // Second-order check using the diagonal terms only: d²L = 2a11·d1² + 2a22·d2². Each active
        // row A·d1 + B·d2 = 0 gives d1 = −(B/A)·d2, so d²L = (2a11·B²/A² + 2a22)·d2². With a11 =
        // 5, a22 = 1 and row (1, 1) this is 10 + 2 = 12 > 0. A row with A = 0 leaves CC at its
        // previous value.
        case 17: {
                double CC=0,AA = Round(2*outer.fc.a11),BB = Round(2*outer.fc.a22); 
                String Sb=" + ";
                String S=" > 0  =>  x^{"+outer.K+"} = ( "+Round(outer.Point[outer.K][0])+"; "+Round(outer.Point[outer.K][1])+" ) - точка минимума";
                if (BB<0) Sb = " - ";
                TemplateUM.drawFormula(g,"Проверяем достаточные условия минимума:",40,395,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,"d^{2}L = "+outer.okrug(AA)+"d_{1}^{2}"+Sb+outer.okrug(Math.abs(BB))+"d_{2}^{2}",
                        60,415,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                TemplateUM.drawFormula(g,"Дополнительные условия:",40,435,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                // With no active constraints the form is shown unrestricted and no verdict line is
                // drawn.
                if (outer.T==0) {
                        TemplateUM.drawFormula(g,"Дополнительные условия отсутствуют.",40,455,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                }
                else { //Расчёт с учётом доп условий
                  for (int i=0;i<outer.T;i++) {
                    double A=Round(outer.G[outer.Ja[i]-1][0]);
                    double B=Round(outer.G[outer.Ja[i]-1][1]);
                    String Sb1=" + ";
                    if (B<0) Sb1 = " - ";
                    TemplateUM.drawFormula(g,outer.okrug(A)+"d_{1}"+Sb1+outer.okrug(Math.abs(B))+"d_{2} = 0",60,455+i*20,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                    if (A!=0) CC=Round(AA*(B*B)/(A*A)+BB);
                    // A negative CC from any row switches the conclusion to "conditions not met",
                    // and later rows cannot switch it back.
                    if (CC<0) S = " < 0  => не выполнены достаточные условия минимума";
                  }
                  // One result line below the rows, with the last row's CC.
                  TemplateUM.drawFormula(g,"d^{2}L = "+outer.okrug(CC)+"d_{2}^{2}"+S,60,458+outer.T*20,TemplateUM.FontSolution, TemplateUM.FontIndSolution);
                }
          break;
        }
        // Score screen. Each counter slot with at least one mistake counts once, so three wrong
        // tries at the same step of the same iteration add 1.
        case 18: {
                outer.STOP=true;
                outer.jRBtn1.setVisible(false); outer.jRBtn2.setVisible(false); outer.jRBtn3.setVisible(false);
                outer.N=-1;
                g.setColor(Color.red);
                TemplateUM.drawFormula(g,"Ваш результат:",200,395);
                g.setColor(Color.blue);
                g.drawLine(22, 415, 490, 415);
                g.drawString("Количество ошибок:",40,435);
                g.drawString("на понимание:",80,455);
                g.drawString("на вычисление:",80,475);
                g.setColor(Color.red);
                g.setFont(outer.FontBig);
                int SummaU=0,SummaC=0;
                for(int i=0;i<outer.Mist_calk.length;i++) {
                  if (outer.Mist_under[i]>0) SummaU++;
                  if (outer.Mist_calk[i]>0) SummaC++;
                }
                g.drawString(""+SummaU,200,455);
                g.drawString(""+SummaC,200,475);
          break;
        }
      }
    }
/**
 * Рисует всё
 *
 * @param g Graphics
 */
    private void DrawPicture(Graphics g) {
      Graphics2D g2d =(Graphics2D)g;
      LevelLines.setGraphics(g);
      g.setColor(Color.white);
      g.fillRect(outer.Ixmin,outer.Iymin,outer.Ixmax-outer.Ixmin,outer.Iymax-outer.Iymin);
      g.setColor(TemplateUM.ColorXY);
      g.drawLine(outer.Ixmin,Ygra(0),outer.Ixmax,Ygra(0));
      g.drawLine(Xgra(0),outer.Iymax,Xgra(0),outer.Iymin);
      Arrow(outer.Ixmin,Ygra(0),outer.Ixmax,Ygra(0),g);
      Arrow(Xgra(0),outer.Iymax,Xgra(0),outer.Iymin,g);
      TemplateUM.drawFormula(g, "x_{2}", 52, 137, TemplateUM.FontXY, new Font("Dialog", Font.BOLD, 8));
      TemplateUM.drawFormula(g, "x_{1}", 270, 307, TemplateUM.FontXY, new Font("Dialog", Font.BOLD, 8));
      g.setFont(TemplateUM.FontXY);
      for(int i=-50;i<=50;i++) {
        if (i!=0) {
          g.drawLine(Xgra(i),Ygra(0)-2,Xgra(i),Ygra(0)+2);
          g.drawString(""+i,Xgra(i)-5,Ygra(0)+15);
          g.drawLine(Xgra(0)-2,Ygra(i),Xgra(0)+2,Ygra(i));
          g.drawString(""+i,Xgra(0)-15,Ygra(i)+5);
        }
      }
      // Constraint j's line is drawn once k ≥ j: the one being marked at step 2 is coloured and
      // the rest are gray. Its hatching appears after a correct mark (N == 0 with k == j) or once
      // k has passed it.
      if (outer.STEP>=2) {
        if (outer.k>=0) {
          if (outer.STEP==2) g.setColor(new Color(16,220,16));
          else g.setColor(Color.lightGray);
          double x=outer.xmin;
          double Dx=0.01;
          // The constraint −x1 ≤ 0 is drawn as the full vertical axis. Other lines with a non-zero
          // x2 coefficient are traced in 0.01-unit segments of x2 = (−G2 − G0·x1)/G1 across the
          // visible x range; lines with G1 = 0 are vertical at x1 = −G2/G0.
          if (outer.G[0][0]==-1 && outer.G[0][1]==0 && outer.G[0][2]==0)
            g.drawLine(Xgra(0),outer.Iymin,Xgra(0),outer.Iymax);
          else {
            if (outer.G[0][1]!=0) {
              while (x<=outer.xmax) {
                g.drawLine(Xgra(x),Ygra((-outer.G[0][2]-outer.G[0][0]*x)/outer.G[0][1]),
                     Xgra(x+Dx),Ygra((-outer.G[0][2]-outer.G[0][0]*(x+Dx))/outer.G[0][1]));
                x+=Dx;
              }
            }
            else {
              while (x<=outer.ymax) {
                 g.drawLine(Xgra(-outer.G[0][2]/outer.G[0][0]),Ygra(x),
                  Xgra(-outer.G[0][2]/outer.G[0][0]),Ygra(x+Dx));
                 x+=Dx;                                             
              }
            }
            if ((outer.N==0 & outer.k==0) | (outer.k >0)) paintArial(outer.G[0][0],outer.G[0][1],outer.G[0][2],g);
          }
          if (outer.k>=1) {                                   
            if (outer.STEP==2) g.setColor(Color.magenta);
            else g.setColor(Color.lightGray);
            x=outer.xmin;
            if (outer.G[1][0]==-1 && outer.G[1][1]==0 && outer.G[1][2]==0)
              g.drawLine(Xgra(0),outer.Iymin,Xgra(0),outer.Iymax);
            else {
              if (outer.G[1][1]!=0) {
                while (x<=outer.xmax) {
                  g.drawLine(Xgra(x),Ygra((-outer.G[1][2]-outer.G[1][0]*x)/outer.G[1][1]),
                       Xgra(x+Dx),Ygra((-outer.G[1][2]-outer.G[1][0]*(x+Dx))/outer.G[1][1]));
                  x+=Dx;                                      
                }
              }
              else {
                g.drawLine(Xgra(-outer.G[1][2]/outer.G[1][0]),125,
                           Xgra(-outer.G[1][2]/outer.G[1][0]),365);
                while (x<=outer.ymax) {
                   g.drawLine(Xgra(-outer.G[1][2]/outer.G[1][0]),Ygra(x),
                    Xgra(-outer.G[1][2]/outer.G[1][0]),Ygra(x+Dx));
                   x+=Dx;                                             
                }
              }
            }
            if ((outer.N==0 & outer.k==1) | (outer.k >1)) paintArial(outer.G[1][0],outer.G[1][1],outer.G[1][2],g);
            //Третье ограничение
            if (outer.k>=2) {
              if (outer.STEP==2) g.setColor(new Color(50,80,230));
              else g.setColor(Color.lightGray);
              x=outer.xmin;
              if (outer.G[2][0]==-1 && outer.G[2][1]==0 && outer.G[2][2]==0)
                g.drawLine(Xgra(0),outer.Iymin,Xgra(0),outer.Iymax);
              else {
                if (outer.G[2][1]!=0) {
                  while (x<=outer.xmax) {
                    g.drawLine(Xgra(x),Ygra((-outer.G[2][2]-outer.G[2][0]*x)/outer.G[2][1]),
                             Xgra(x+Dx),Ygra((-outer.G[2][2]-outer.G[2][0]*(x+Dx))/outer.G[2][1]));
                    x+=Dx;                                      
                  }
                }
                else {
                  g.drawLine(Xgra(-outer.G[2][2]/outer.G[2][0]),125,
                             Xgra(-outer.G[2][2]/outer.G[2][0]),365);
                  while (x<=outer.ymax) {
                     g.drawLine(Xgra(-outer.G[2][2]/outer.G[2][0]),Ygra(x),
                      Xgra(-outer.G[2][2]/outer.G[2][0]),Ygra(x+Dx));
                     x+=Dx;                                             
                  }
                }
              }
              if ((outer.N==0 & outer.k==2) | (outer.k >2)) paintArial(outer.G[2][0],outer.G[2][1],outer.G[2][2],g);
              // The fourth constraint is drawn only while k equals 3, that is, while it is the one
              // being marked.
              if (outer.Gm==4 && outer.k==3) {
                g.setColor(new Color(255, 128, 0));
                x=outer.xmin;
                if (outer.G[3][0]==-1 && outer.G[3][1]==0 && outer.G[3][2]==0)
                {
                  g.drawLine(Xgra(0),outer.Iymin,Xgra(0),outer.Iymax);
                }
                else {
                  if (outer.G[3][1]!=0) {
                    while (x<=outer.xmax) {
                       g.drawLine(Xgra(x),Ygra((-outer.G[3][2]-outer.G[3][0]*x)/outer.G[3][1]),
                           Xgra(x+Dx),Ygra((-outer.G[3][2]-outer.G[3][0]*(x+Dx))/outer.G[3][1]));
                      x+=Dx;                                      
                    }
                  }
                  else {
                    g.drawLine(Xgra(-outer.G[3][2]/outer.G[3][0]),125,
                           Xgra(-outer.G[3][2]/outer.G[3][0]),365);
                    while (x<=outer.ymax) {
                       g.drawLine(Xgra(-outer.G[3][2]/outer.G[3][0]),Ygra(x),
                           Xgra(-outer.G[3][2]/outer.G[3][0]),Ygra(x+Dx));
                       x+=Dx;
                     }
                  }
                }
                if ((outer.N==0 & outer.k==3)) paintArial(outer.G[3][0],outer.G[3][1],outer.G[3][2],g);
              }
            }
          }
          g.setColor(outer.ClPnlBGrLight);
          g.drawRect(outer.Ixmin,outer.Iymin,outer.gwidth,outer.gheight);
        }
        // Marks the last click at step 2; any later click hides the marker.
        if (outer.Click==0) {
          g.setColor(Color.red);
          g.fillOval(outer.X_mouse-2,outer.Y_mouse-2,4,4);
        }
      }
      // Rerun on every paint so the polygon follows the current zoom and pan.
      if (outer.STEP>=3) {
        ChoicePolygon1();
        g.setColor(new Color(255,240,255));
        g.fillPolygon(outer.PPOsn);
        g.setColor(new Color(128,0,128));
        g.drawPolygon(outer.PPOsn);
      }
      g.setColor(new Color(0,0,120));
      // The pixels-per-unit argument is (Ixmax − Ixmin)/(xmax − xmin), which is 20 at the default
      // view. Xgra(0) and Iymax − Ygra(0) place the origin, at 42 and 40 by default.
      LevelLines.init(outer.fc,outer.Ixmin,outer.Iymin,outer.Ixmax-outer.Ixmin,outer.Iymax-outer.Iymin,(outer.Ixmax-outer.Ixmin)/(outer.xmax-outer.xmin),Xgra(0),outer.Iymax-Ygra(0),new Color(0,0,120));
      if (outer.STEP>-1) {
        LevelLines.drawLevelLine(0.0,2.0);
        LevelLines.drawLevelLine(3.0,4.0);
        LevelLines.drawLevelLine(5.0,4.0);
        // Three calls run for every variant and each case adds its own; variants 1 and 10 add
        // none.
        switch (outer.vrt) {
          case 0: LevelLines.drawLevelLine(7.0,0.0);
          	      LevelLines.drawLevelLine(1.0,0.0);
            break;
          case 1: 
            break;
          case 2: LevelLines.drawLevelLine(0.0,0.0);
          	      LevelLines.drawLevelLine(1.0,0.0);
          	      LevelLines.drawLevelLine(6.5,0.0);
            break;
          case 3: LevelLines.drawLevelLine(4.5,0.0);
          	      LevelLines.drawLevelLine(1.0,1.0);
          	      LevelLines.drawLevelLine(0.0,6.0);
            break;
          case 4: LevelLines.drawLevelLine(0.0,3.0);
          	      LevelLines.drawLevelLine(7.0,0.0);
          	      LevelLines.drawLevelLine(1.0,0.0);
            break;
          case 5: LevelLines.drawLevelLine(6.5,0.0);
          	      LevelLines.drawLevelLine(1.0,0.0);
          	      LevelLines.drawLevelLine(4.0,0.0);
            break;
          case 6: LevelLines.drawLevelLine(0.0,3.0);
            break;
          case 7: LevelLines.drawLevelLine(0.0,3.0);
          	      LevelLines.drawLevelLine(8.0,0.0);
                  LevelLines.drawLevelLine(5.0,2.0);
            break;
          case 8: LevelLines.drawLevelLine(1.0,4.0);
          	      LevelLines.drawLevelLine(2.0,4.0);
          	      LevelLines.drawLevelLine(4.0,4.0);
            break;
          case 9: LevelLines.drawLevelLine(2.0,0.0);
          	      LevelLines.drawLevelLine(4.0,0.0);
                  LevelLines.drawLevelLine(5.0,2.0);
            break;
          case 11: LevelLines.drawLevelLine(8.0,0.0);
            break;
        }
      }
      if (outer.STEP>=3) {     
        if (outer.STEP==3) g.setColor(TemplateUM.ColorRed);
        else g.setColor(TemplateUM.ColorDRed);
        g.fillOval(Xgra(outer.Point[0][0])-2,Ygra(outer.Point[0][1])-2,4,4);     
        TemplateUM.drawFormula(g, "x^{0}",Xgra(outer.Point[0][0])+4,Ygra(outer.Point[0][1])-3);
      }
      // Only x^1 has a marker of its own, drawn while K is 1.
      if (outer.K==1) {
        g.setColor(TemplateUM.ColorDRed);
        g.fillOval(Xgra(outer.Point[1][0])-2,Ygra(outer.Point[1][1])-2,4,4);
        TemplateUM.drawFormula(g, "x^{1}",Xgra(outer.Point[1][0])+7,Ygra(outer.Point[1][1])+7);
      }
      // A 2-pixel stroke for the direction and step arrows, reset to 1 pixel afterwards.
      g2d.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
      // Steps 8 to 15 show Δx itself, not scaled by t, as a vector from x^K. A zero Δx is drawn as
      // a dot.
      if (outer.STEP>=8 && outer.STEP<16) {
        if (outer.deltaX[0][0]==0 && outer.deltaX[1][0]==0) {
          if (outer.STEP==8) g.setColor(new Color(255,128,0));
          else g.setColor(new Color(180,90,0));
          g.fillOval(Xgra(outer.Point[outer.K][0])-2,Ygra(outer.Point[outer.K][1])-2,4,4);
        }
        else {
          if (outer.STEP==9) g.setColor(outer.ColorGreen);
          else g.setColor(outer.ColorDGreen);
          g.drawLine(Xgra(outer.Point[outer.K][0]),Ygra(outer.Point[outer.K][1]),
                Xgra(outer.deltaX[0][0]+outer.Point[outer.K][0]),Ygra(outer.deltaX[1][0]+outer.Point[outer.K][1]));
          Arrow(Xgra(outer.Point[outer.K][0]),Ygra(outer.Point[outer.K][1]),
                Xgra(outer.deltaX[0][0]+outer.Point[outer.K][0]),Ygra(outer.deltaX[1][0]+outer.Point[outer.K][1]),g);
        }
        TemplateUM.drawFormula(g, "\u2206x^{"+outer.K+"}",Xgra(outer.deltaX[0][0]+outer.Point[outer.K][0])-25,Ygra(outer.deltaX[1][0]+outer.Point[outer.K][1])+15);
      }
      // Step 16 draws the actual move to x^{K+1}, computed the same way as Point[K+1] in the
      // step-16 text.
      if (outer.STEP==16) {
        g.setColor(outer.ColorGreen);
        g.drawLine(Xgra(outer.Point[outer.K][0]),Ygra(outer.Point[outer.K][1]),
            Xgra(Round(outer.Point[outer.K][0]+outer.TK[outer.K]*outer.deltaX[0][0])),Ygra(Round(outer.Point[outer.K][1]+outer.TK[outer.K]*outer.deltaX[1][0])));
        Arrow(Xgra(outer.Point[outer.K][0]),Ygra(outer.Point[outer.K][1]),
            Xgra(Round(outer.Point[outer.K][0]+outer.TK[outer.K]*outer.deltaX[0][0])),Ygra(Round(outer.Point[outer.K][1]+outer.TK[outer.K]*outer.deltaX[1][0])),g);
        g.setColor(TemplateUM.ColorRed);
        TemplateUM.drawFormula(g, "x^{ "+(outer.K+1)+"}",Xgra(Round(outer.Point[outer.K][0]+outer.TK[outer.K]*outer.deltaX[0][0]))+7,Ygra(Round(outer.Point[outer.K][1]+outer.TK[outer.K]*outer.deltaX[1][0]))+7);
      }
      g2d.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
      // White band behind the formula of f at the top of the plot.
      g.setColor(Color.white);
      g.fillRect(107,125,165,18);
      g.setColor(new Color(0,0,120));
      if (outer.STEP>=0) TemplateUM.drawFormula(g, outer.SF, 109,140);
      // These four rectangles repaint the background around the plot and hide whatever was drawn
      // outside it.
      g.setColor(TemplateUM.ColorFon);
      g.fillRect(0,0,2,510);
      g.fillRect(0,0,535,125);
      g.fillRect(282,125,260,400);
      g.fillRect(0,355,540,175);
      g.setColor(outer.ClPnlBGrLight);
      g.drawRect(outer.Ixmin,outer.Iymin,outer.Ixmax-outer.Ixmin,outer.Iymax-outer.Iymin);
    }
    
    /**
     * Hatches the line A·x1 + B·x2 + C = 0 with strokes 0.22 units long every 0.3 units of x1, or
     * of x2 for a vertical line. For B ≠ 0 a stroke runs along (sin f, cos f) with f = atan(A/B),
     * and its side flips with the sign of C. For g1 = −3x1 − x2 + 12 (B = −1, C = 12) a stroke
     * moves (0.209, 0.070), which changes g by −0.70, towards g ≤ 0.
     */
    public void paintArial(double A,double B, double C,Graphics g) {
        double x=outer.xmin,f;
        double Dx=0.3;
        double D=0.22;
        if (C<0) D=-1*D;
        if (B!=0) {
          f = Math.atan(A/B);
          while (x<=outer.xmax) {
           g.drawLine(Xgra(x),Ygra((-C-A*x)/B),Xgra(x+D*Math.cos(Math.PI/2-f)),
                      Ygra((-C-A*x)/B+D*Math.sin(Math.PI/2-f)));
           x+=Dx;
          }
        }
        else {
          x=outer.ymin;
          while (x<=outer.ymax) {
           g.drawLine(Xgra(-C/A),Ygra(x),Xgra((-C/A)+D),Ygra(x));
           x+=Dx;                                             
          }            
        }
    }
   
    /**
     * Draws a boxed sheet of the method's formulas at fixed coordinates over the plot and
     * quantities area, independent of STEP.
     */
    public void Formula(Graphics g) {
      g.setColor(outer.ClPnlGray);
      g.fillRect(14,142,520,240);
      g.setColor(TemplateUM.ColorFon);
      g.fillRect(2,130,520,240);
      g.setColor(Color.white);
      g.fillRect(22,155,480,200);
      g.setColor(new Color(0,0,145));
      g.drawRect(2,130,520,240);
      g.drawRect(22,155,480,200);
      g.setColor(outer.ClPnlRed);
      TemplateUM.drawFormula(g, "Формулы", 220,150);
      g.setColor(new Color(0,0,120));
      TemplateUM.drawFormula(g, "Следующая итерационная точка:", 30,170);
      TemplateUM.drawFormula(g, "Направление движения:", 30,200);
      TemplateUM.drawFormula(g, "Условие активных ограничений:", 30,230);
      TemplateUM.drawFormula(g, "Приближение \u03bb^{k} вектора", 30,260);
      TemplateUM.drawFormula(g, "множителей Лагранжа \u03bb^{*}:", 30,280);
      TemplateUM.drawFormula(g, "Величина t_{k min}:", 30,310);
      TemplateUM.drawFormula(g, "Величина t_{k}:", 30,340);
      g.setColor(TemplateUM.ColorSolution);
      TemplateUM.drawFormula(g, "x^{k+1} = x^{k} + t_{k}\u2206x^{k}", 270,170);
      TemplateUM.drawFormula(g, "\u2206x^{k} = - [E - A_{k}^{T}(A_{k}A_{k}^{T})^{-1}A_{k}]\u2207f(x^{k})", 270,200);
      TemplateUM.drawFormula(g, "\u03b5_{ 1} \u2264 g_{j}(x^{k}) \u2264 0, j = 1,..,m", 270,230);
      TemplateUM.drawFormula(g, "\u03bb^{k} = - (A_{k}A_{k}^{T})^{-1}A_{k}\u2207f(x^{k})", 270,270);
      TemplateUM.drawFormula(g, "t_{k min} = min(t_{k}^{j})", 270,310);
      TemplateUM.drawFormula(g, "t_{k} = min(t_{k}^{*}, t_{k min})", 270,340);
    }
    /**
     * Строит многоугольник допустимой области для текущего варианта
     */
    public void ChoicePolygon1() { 
         // The vertices are the corners of the feasible region in problem units, converted with
         // the current view. Variant 0's (4, 0), (1.5, 7.5) and (9, 0) are where pairs of
         // constraint lines meet; for example, 3x1 + x2 = 12 and x1 + x2 = 9 cross at (1.5, 7.5).
         outer.PPOsn=new Polygon();
         double[] x=new double[1];
         double[] y=new double[1];
         int n=1;
        switch (outer.vrt) {
            case 0:
                x=new double[]{4,1.5,9};
                y=new double[]{0,7.5,0};
                n=3;
                break;
            case 1:
                x=new double[]{0,0,5};
                y=new double[]{0,5,0};
                n=3;
                break;
            case 2:
                x=new double[]{0,4,8};
                y=new double[]{4,0,0};
                n=3;
                break;
            case 3:
                x=new double[]{2,5,7};
                y=new double[]{5,5,0};
                n=3;
                break;
            case 4:
                x=new double[]{2,0,6};
                y=new double[]{0,6,0};
                n=3;
                break;
            case 5:
                x=new double[]{0,2,5};
                y=new double[]{8,0,0};
                n=3;
                break;
            case 6:
                x=new double[]{0,10,5};
                y=new double[]{5,0,0};
                n=3;
                break;
            case 7:
                x=new double[]{0,5,5};
                y=new double[]{9,9,4};
                n=3;
                break;
            case 8:
                x=new double[]{0,0,4.5,6};
                y=new double[]{0,3,1.5,0};
                n=4;
                break;
            case 9:
                x=new double[]{0,0,3,7};
                y=new double[]{0,1,4,0};
                n=4;
                break;
            case 10:
                x=new double[]{4,1.5,9};
                y=new double[]{0,7.5,0};
                n=3;
                break;
            case 11:
                x=new double[]{0,0,4.5,6};
                y=new double[]{0,3,1.5,0};
                n=4;
                break;
        }
            for (int i=0;i<n;i++){
              outer.PPOsn.addPoint(Xgra(x[i]),Ygra(y[i]));
            }
    }
    /**
     * Rounds to 4 decimals by adding 0.51 of the last unit, with the value's sign, then truncating
     * toward zero through the long cast. So 2.916666 → 2.9167, 2.91664 → 2.9166 and −1.23456 →
     * −1.2346, while NaN becomes 0.
     */
    public double Round(double x) {
      double u=1,r,znaks=10000;
      if (x<0) u=-0.51;
      else u=0.51;
      x += u/znaks;
      r = (long) (x * znaks) / znaks;
      return r;
     }
     /**
      * True when the linear part G0·x + G1·y of every active row, without its constant, is ≤ 0.
      * With T = 0 the count matches at once and the result is true.
      */
     private boolean ProvPoint(double x, double y) {
      boolean Prov=false;
      int n =0;
      for(int i=0;i<outer.T;i++) {
        if (outer.G[outer.Ja[i]-1][0]*x+outer.G[outer.Ja[i]-1][1]*y <=0)  n++; 
      } 
      if (n==outer.T) Prov=true; 
      return Prov;
     }   
    /**
     * Writes each entry rounded, column by column, each column starting after the widest strings
     * of the earlier columns plus 10 pixels per column, then frames the block with a rounded
     * rectangle. Widths use FontSolution metrics, while row height uses the current font's size.
     */
    private void DrawMatrix(double mass[][],int x,int y, Graphics g) {
      int RectWidth=0,RectHeight=0,Max=0,Length=0,heigth=0;
      int[] ColMax = new int[mass[0].length];
      for (int i=0;i<mass[0].length;i++) ColMax[i] = 0;
      heigth = g.getFont().getSize();
      for (int col=0;col<mass[0].length;col++) {                          
        for (int row=0;row<mass.length;row++) {     
          Max = g.getFontMetrics(TemplateUM.FontSolution).stringWidth(outer.okrug(Round(mass[row][col])));
          if (ColMax[col]<Max)  ColMax[col]=Max;
          g.drawString(outer.okrug(Round(mass[row][col])),x+5+Length+col*10,y+15+(heigth+10)*row);
        }
        Length += ColMax[col];
      }
      RectWidth=Length+10+5*mass[0].length;
      RectHeight = (heigth+10)*mass.length;
      g.drawRoundRect(x-3,y,RectWidth,RectHeight,10,10);
      Color clr = g.getColor();
      g.setColor(Color.white);//стираем середину верхней и нижней сторон рамки, оставляя скобки
      g.drawLine(x-3+5,y,x-3-5+RectWidth,y);
      g.drawLine(x-3+5,y+RectHeight,x-3-5+RectWidth,y+RectHeight);
      g.setColor(clr);
    }
    /**
     * Plain matrix product: rows of AA times columns of BB, summing over BB.length, which must
     * equal AA's column count.
     */
    private double[][] PrMatrix(double[][] AA, double[][] BB) {
      double[][] CC = new double[AA.length][BB[0].length];
      for (int i=0;i<AA.length;i++)
        for (int j=0;j<BB[0].length;j++)
          for(int k=0;k<BB.length;k++) {  
            CC[i][j]+=AA[i][k]*BB[k][j];
          }
      return CC;
    }
    /**
     * 2×2 times 2×1; only the top-left 2×2 of AA is read.
     */
    private double[][] PrVector(double[][] AA,double[][] ff) {
      double[][] CC = new double[2][1];
      CC[0][0] = AA[0][0]*ff[0][0]+AA[0][1]*ff[1][0];
      CC[1][0] = AA[1][0]*ff[0][0]+AA[1][1]*ff[1][0];
      return CC;
    }  
    /**
     * Handles only the shapes A takes here: two rows give the 2×2 transpose, and one row gives a
     * 2×1 column.
     */
    private double[][] TranspA(double[][] AA) {
      double AAt[][];
      if (AA.length>1) {
        AAt=new double[2][2];
        AAt[0][0] = AA[0][0];
        AAt[1][1] = AA[1][1];
        AAt[0][1] = AA[1][0];
        AAt[1][0] = AA[0][1];
      }
      else {
        AAt=new double[2][1];
        AAt[0][0] = AA[0][0];
        AAt[1][0] = AA[0][1];
      }
      return AAt;
    }      
    /**
     * 2×2 inverse by the adjugate over the determinant. Both callers pass A·Aᵀ, which is
     * symmetric, so taking the off-diagonal entries from either corner gives the same matrix.
     * Parallel active rows make detAA zero and the entries infinite or NaN. [[2, 1], [1, 1]] has
     * determinant 1 and inverse [[1, −1], [−1, 2]].
     */
    private double[][] ObrA(double[][] AA) {
      double[][] A1 = new double[2][2];
      if (AA.length>1) {
        double detAA = AA[0][0]*AA[1][1]-AA[1][0]*AA[0][1];
        A1[0][0]=AA[1][1]/detAA;
        A1[0][1]=-AA[1][0]/detAA;
        A1[1][0]=-AA[0][1]/detAA;
        A1[1][1]=AA[0][0]/detAA;
      }
      return A1;
    }      
    /**
     * Scales the top-left 2×2 of AA; every caller passes a 2×2 matrix.
     */
    private double[][] LambdaA(double lambda,double AA[][]) {
      double[][] BB = new double[2][2];
      for(int i=0;i<2;i++) 
        for(int j=0;j<2;j++) BB[i][j] = lambda*AA[i][j];
      return BB;
    } 
    private double[][] SumAB(double AA[][],double BB[][]) {
      double[][] CC = new double[2][2];
      for(int i=0;i<2;i++) 
        for(int j=0;j<2;j++) CC[i][j] = AA[i][j]+BB[i][j];
      return CC;
    }      
    /**
     * Вычисляет норму
     * @param x1 double
     * @param x2 double
     * @return double
     */
    final double Norma(double x1,double x2) {
      return Math.sqrt(x1*x1+x2*x2);
    }
    /**
     * Рисует номер шага
     * @param k int
     * @param i int
     * @param x int
     * @param y int
     * @param g Graphics
     */
    private void DrawStep(int k,int i,int x,int y,Graphics g) {
      String s = k+"."+i+".";
      Font F = g.getFont();
      Color cl = g.getColor();
      g.setFont(TemplateUM.FontStep);
      g.setColor(TemplateUM.ColorStep);
      if (i<10) {
        g.drawString(s,x,y);
        outer.xST=x;
      }
      else {
        g.drawString(s,x-7,y);
        outer.xST=x-7;
      }    
      outer.yST=y;
      if (outer.STEP>=0) {
        if (outer.fl==2) {
          g.setColor(TemplateUM.ColorFon);
          g.fillRect(outer.xST+5,outer.yST-35,93,20);
          outer.fl=0;
          g.setColor(TemplateUM.ColorPopup);
          g.drawRect(outer.xST+5,outer.yST-35,93,20);
          outer.fl=0;
          TemplateUM.drawFormula(g,"Номер итерации",outer.xST+10,outer.yST-20,TemplateUM.FontPopup,TemplateUM.FontPopup);
        }
        if (outer.fl==3) {
          g.setColor(TemplateUM.ColorFon);
          g.fillRect(outer.xST+5+13,outer.yST-35,69,20);
          outer.fl=0;
          g.setColor(TemplateUM.ColorPopup);
          g.drawRect(outer.xST+5+13,outer.yST-35,69,20);
          outer.fl=0;
          TemplateUM.drawFormula(g,"Номер шага",outer.xST+10+13,outer.yST-20,TemplateUM.FontPopup,TemplateUM.FontPopup);
        }
      }
      g.setFont(F);
      g.setColor(cl);
    }
    /**
     * Рисует стрелочку
     */
    private void Arrow(int p1,int q1,int p2,int q2,Graphics g) {
      double a,ff=Math.PI/6;
      int x,y,x1,y1,x2,y2,m,n;
      a = Math.atan2(Math.abs(q2-q1),Math.abs(p2-p1));
      if (p1<p2) {
        if (q1<q2) {
          m=-1;n=-1;
        }
        else {
          m=-1;n=1;
        }
      }
      else {
      if (q1<q2) {
          m=1;n=-1;
        }
        else {
          m=1;n=1;
        }
      }
      x=(int)Math.round(p2+m*4*Math.cos(a));
      y=(int)Math.round(q2+n*4*Math.sin(a));
      x1=(int)Math.round(x+m*5*Math.cos(a-ff));
      y1=(int)Math.round(y+n*5*Math.sin(a-ff));
      x2=(int)Math.round(x+m*5*Math.cos(a+ff));
      y2=(int)Math.round(y+n*5*Math.sin(a+ff));
      g.drawLine(x1,y1,p2,q2);
      g.drawLine(x2,y2,p2,q2);
    }
    /**
     * Стрелочка для графика
     */
    private void paintArrow(int x,int y,Graphics g) {
      int s=x;
      int s2=y-120;
      g.drawLine(246+s,101+s2,265+s,120+s2);
      g.drawLine(246+s,102+s2,265+s,121+s2);
      g.drawLine(256+s,121+s2,265+s,121+s2);
      g.drawLine(258+s,120+s2,265+s,120+s2);
      g.drawLine(260+s,119+s2,265+s,119+s2);
      g.drawLine(265+s,111+s2,265+s,121+s2);
      g.drawLine(264+s,113+s2,264+s,121+s2);
      g.drawLine(263+s,116+s2,263+s,121+s2);
    }
    /**
     * Maps x1 to a panel pixel as Ixmin + (x − xmin)·(Ixmax − Ixmin)/(xmax − xmin), capped at
     * ±30000 before the int cast. At the default view x = 0 gives 42 and x = 12 gives 282.
     */
    private int Xgra(double x) {
      double xx = outer.Ixmin + (x - outer.xmin)*(outer.Ixmax - outer.Ixmin)/(outer.xmax - outer.xmin);
      if (xx>30000) x = 30000;
      else
        if (xx<-30000) x = -30000;
        else
          x = (int)xx;
      return (int)x;
    }
    
    /**
     * Uses the same scale as Xgra, taken from the x range so units stay square, and measures up
     * from Iymax. At the default view y = 0 gives 315 and y = 9.5 gives 125, the top edge.
     */
    private int Ygra(double y) {
      double yy = outer.Iymax - (y - outer.ymin)*(outer.Ixmax - outer.Ixmin)/(outer.xmax - outer.xmin);
      if (yy>30000) y = 30000;
      else
      if (yy<-30000) y = -30000;
      else
        y = (int)yy;
      return (int)y;
    }
    
  }// Конец класса GrPnl
  
  /**
   * Zooms in by scaling all four bounds by 6/7 toward the origin, not the view's centre, so −2..12
   * becomes about −1.714..10.286.
   */
  void btnPlus_actionPerformed(ActionEvent e) {
    xmax = 6*xmax/7;
    xmin = 6*xmin/7;
    ymax = 6*ymax/7;
    ymin = 6*ymin/7;
    jPanel1.repaint();
  }

  /**
   * Scales by 7/6, which undoes one zoom-in up to rounding.
   */
  void btnMinus_actionPerformed(ActionEvent e) {
    xmax = 7*xmax/6;
    xmin = 7*xmin/6;
    ymax = 7*ymax/6;
    ymin = 7*ymin/6;
    jPanel1.repaint();
  }

  /**
   * Shifts the x range by a fifth of its width, 2.8 units at the default view; the width, and so
   * the scale, stays the same.
   */
  void btnLeft_actionPerformed(ActionEvent e) {
    double x=(xmax-xmin)/5;
    xmax -= x;
    xmin -= x;
    jPanel1.repaint();
  }

  void btnRight_actionPerformed(ActionEvent e) {
    double x=(xmax-xmin)/5;
    xmax += x;
    xmin += x;
    jPanel1.repaint();
  }

  /**
   * Shifts the y range by a fifth of its height, 2.3 units at the default view.
   */
  void btnDown_actionPerformed(ActionEvent e) {
    double y=(ymax-ymin)/5;
    ymax -= y;
    ymin -= y;
    jPanel1.repaint();
  }

  void btnUp_actionPerformed(ActionEvent e) {
    double y=(ymax-ymin)/5;
    ymax += y;
    ymin += y;
    jPanel1.repaint();
  }
  /**
   * Checks the answer for the current STEP against the value the painter stored, then sets N and
   * STOP; a wrong answer adds one to the slot STEP + K·17. Fields are read with
   * Double.parseDouble, so non-numeric text throws before any verdict and N stays −1.
   */
  void jBtnPr_actionPerformed(ActionEvent e) {
    if (STEP==5) { 
      STOP=true; N=-1; double a=0,b=0,c=0,d=0;
      // Expected values use the same rounded point that the step-5 text shows.
      a = G[0][0]*jPanel1.Round(Point[K][0])+G[0][1]*jPanel1.Round(Point[K][1])+G[0][2];
      b = G[1][0]*jPanel1.Round(Point[K][0])+G[1][1]*jPanel1.Round(Point[K][1])+G[1][2];
      c = G[2][0]*jPanel1.Round(Point[K][0])+G[2][1]*jPanel1.Round(Point[K][1])+G[2][2];
      // A magnitude that rounds to exactly 0.01 is treated as 0 before comparing.
      if (jPanel1.Round(Math.abs(a))==0.01) a=0;
      if (jPanel1.Round(Math.abs(b))==0.01) b=0;
      if (jPanel1.Round(Math.abs(c))==0.01) c=0;
      if (Gm==4) {
        d = G[3][0]*jPanel1.Round(Point[K][0])+G[3][1]*jPanel1.Round(Point[K][1])+G[3][2];
        if (jPanel1.Round(Math.abs(d))==0.01) d=0;
      }
      // Entries must equal the rounded values exactly as doubles, so an answer must agree to the
      // 4th decimal. The fourth field is compared only when Gm is 4.
      if (jPanel1.Round(a)==Double.parseDouble(jT[0].getText().trim()) && 
          jPanel1.Round(b)==Double.parseDouble(jT[1].getText().trim()) &&
          jPanel1.Round(c)==Double.parseDouble(jT[2].getText().trim())
         ){
        if (Gm==4) { 
          if (jPanel1.Round(d)==Double.parseDouble(jT[3].getText().trim())) {
            STOP=false; N=1;
          }
          else {
            if (N==-1) {
              STOP=true; N=0; Mist_calk[STEP+K*17]++;            
            }
          }
        }
        else { 
          if (N==-1) {
            STOP=false; N=1;
          }
        }
      }
      else {
        STOP=true; N=0; Mist_calk[STEP+K*17]++;
      }
      repaint();
    }
    // A constraint is answered right when its tick agrees with the rule E1 ≤ R[i] ≤ 0, and all Gm
    // must agree. With E1 = −0.0001, R = −0.0001 must be ticked and R = −0.0002 must not.
    if (STEP==6) {
      int m=0;
      N=-1;
      STOP=true;
      for(int i =0;i<Gm;i++) {
        if ((jCB[i].isSelected() && (R[i]<=0) && (R[i]>=E1)) || 
            (!jCB[i].isSelected() && ((R[i]>0) || (R[i]<E1)))) m++;
      }
      if (m==Gm) {
        N=1;STOP=false; repaint(); 
        T=0;
        // Ja and T are rebuilt only after a full match, from the ticks in constraint order with
        // 1-based numbers; step 7 builds A from them.
        for(int i =0;i<Gm;i++) {
          if (jCB[i].isSelected()) {
            Ja[T]=i+1;
            T++;
          }
        } 
      }
      else {
        if (N==-1) {N=0;STOP=true; Mist_under[STEP+K*17]++;repaint();}
      }
    }
    if (STEP==14) {
      N=-1;
      // The expected t_min is T2 as left by the step-13 paint.
      if (jPanel1.Round(T2)==Double.parseDouble(jT[0].getText().trim())){
        N=1;STOP=false; repaint(); 
      }
      else {
        if (N==-1) {N=0;STOP=true; Mist_calk[STEP+K*17]++;repaint();}
      }
    }
    if (STEP==15) {
      N=-1;
      // The expected step is TK[K], computed when step 15 was painted.
      if (jPanel1.Round(TK[K])==Double.parseDouble(jT[0].getText().trim())){
        N=1;STOP=false; repaint(); 
      }
      else {
        if (N==-1) {N=0;STOP=true; Mist_calk[STEP+K*17]++;repaint();}
      }
    }
    if (STEP==16) {
      N=-1;
      // The expected coordinates are Point[K+1], written when step 16 was painted.
      if (jPanel1.Round(Point[K+1][0])==Double.parseDouble(jT[2].getText().trim())&&
          jPanel1.Round(Point[K+1][1])==Double.parseDouble(jT[3].getText().trim())
         ){
        N=1;STOP=false; repaint(); 
      }
      else {
        if (N==-1) {N=0;STOP=true; Mist_calk[STEP+K*17]++;repaint();}
      }
    } 
  }

  /**
   * Answer "go to the next step": right while K < M (PrStep 1), wrong once K ≥ M (PrStep 2,
   * counted as an understanding mistake). The other radios are cleared before PrStep is set,
   * because clearing a selected radio fires its listener, which zeroes Proverka and PrStep.
   */
  void jRBtn1_itemStateChanged(ItemEvent e) {
    Proverka = 0;
    PrStep=0;
    if (STEP==4) {
      if (jRBtn1.isSelected()) {
        // Next is enabled here for either outcome; the step-4 paint disables it again when PrStep
        // is 2.
        btnNext.setEnabled(true);  
        jRBtn2.setSelected(false); jRBtn3.setSelected(false);
        if (K<M) {
          Proverka = 1;
          PrStep=1;
          jPanel1.repaint();
        }
        else {
          Proverka=2;
          PrStep=2;
          Mist_under[STEP+K*17]++;
          jPanel1.repaint();
        }
      }
      // Deselecting the last selected radio returns to the unanswered state.
      if (!jRBtn1.isSelected() && !jRBtn2.isSelected() && !jRBtn3.isSelected()) {
        Proverka = 0;
        jPanel1.repaint();
        PrStep=0;
      }
    }
  }
  /**
   * Answer "set k = k + 1 and go to the next iteration" is never right at step 4, so it always
   * records PrStep 3 and a mistake.
   */
  void jRBtn2_itemStateChanged(ItemEvent e) {
    Proverka = 0;
    PrStep=0;
    if (STEP==4) {
      if (jRBtn2.isSelected()) {
        jRBtn1.setSelected(false); jRBtn3.setSelected(false);
        PrStep=3;
        Proverka=2;
        Mist_under[STEP+K*17]++;
        repaint();
      }
      if (!jRBtn1.isSelected() && !jRBtn2.isSelected() && !jRBtn3.isSelected()) {
        Proverka = 0;
        jPanel1.repaint();
        PrStep=0;
      }
    }
  }
  /**
   * Answer "calculation finished": wrong while K < M (PrStep 4, a mistake), right once K ≥ M
   * (PrStep 5, after which the painter sets EXIT).
   */
  void jRBtn3_itemStateChanged(ItemEvent e) {
    Proverka = 0;
    PrStep=0;
    if (STEP==4) {
      if (jRBtn3.isSelected()) {
        jRBtn1.setSelected(false); jRBtn2.setSelected(false);
        if (K<M) {
          Proverka=2;
          PrStep=4;
          Mist_under[STEP+K*17]++;
          repaint();
        }
        else {
            Proverka = 2;
            PrStep=5;
            jPanel1.repaint();  
        }
      }
      if (!jRBtn1.isSelected() && !jRBtn2.isSelected() && !jRBtn3.isSelected()) {
        Proverka = 0;
        jPanel1.repaint();
        PrStep=0;
      }
    }
  }
  /**
   * обработчик события для jPanel1
   * @param e MouseEvent
   */
  void jPanel1_mouseClicked(MouseEvent e) {
    // Every click first hides the marker. A click strictly inside the plot at step 2 is converted
    // back to problem coordinates and tested against constraint k, where g_k < 0 is right (N = 0).
    // After a right answer, further clicks are ignored until Next moves on.
    Click =-1;
    if (e.getX()>Ixmin && e.getX()<Ixmax && e.getY()>Iymin && e.getY()<Iymax && STEP==2 && N!=0) {
    N=-1;Click =0;
    X_mouse=e.getX();
    Y_mouse=e.getY();
    // These invert Xgra and Ygra, both using the x-range scale. At the default view, pixel (82,
    // 255) gives x = 80/20 − 2 = 2 and y = 100/20 − 2 = 3.
    double xx=(xmax-xmin)*(-Ixmin+e.getX()+xmin*(Ixmax-Ixmin)/(xmax-xmin))/(Ixmax-Ixmin);
    double yy = (xmax-xmin)*(Iymax-e.getY()+ymin*(Ixmax-Ixmin)/(xmax-xmin))/(Ixmax-Ixmin);
    // A point exactly on the line, g = 0, counts as wrong. For variant 0 with k = 0, the point (2,
    // 3) gives g1 = −6 − 3 + 12 = 3, so that click is a mistake.
    double Res = G[k][0]*xx+G[k][1]*yy+G[k][2];
    if (Res<0)
      N=0;
    else {
      N=1;
      Mist_under[STEP+K*17]++;
    }
    repaint();
   }
  }
  
  /**
   * Forwards panel clicks to jPanel1_mouseClicked; only mouseClicked is overridden, so presses,
   * releases and drags do nothing here.
   */
  class UprMetPrGr_jPanel1_mouseAdapter extends MouseAdapter {
    UprMetPrGr adaptee;

    UprMetPrGr_jPanel1_mouseAdapter(UprMetPrGr adaptee) {
      this.adaptee = adaptee;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
      adaptee.jPanel1_mouseClicked(e);
    }
  }
}
