/*
 * Animates, one step at a time, a worked example of the gradient projection method. The example
 * minimises f(x) = (x1 − 4)² + (x2 − 5)² subject to three linear constraints. The static STEP
 * counter is the only state that selects what is drawn, and every paint of the nested GrPnl reads
 * it to choose the plot overlays, the red arrows beside the formula panel and the text of the
 * solution panel. The applet holds the world ranges (xmin..ymax) and the pixel box of the plot
 * (Ixmin..Iymax), and Xgra/Ygra map between them, so any listener that changes the ranges only has
 * to repaint. Buttons and the panel's mouse-motion listener are wired in jbInit to listener
 * objects that receive this applet. GrPnl.paintComponent first draws the plot through DrawPicture
 * and then draws the panels over the plot's margins, so the drawing order carries meaning.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JPanel;

public class PrimMetPrGrNer
 
extends JApplet {
  
  /**
   * When true, getParameter reads JVM system properties instead of applet parameters; the shown
   * code keeps it false.
   */
  private boolean isStandalone = false;
  
  /**
   * Public and static, so every instance and every listener shares one counter. The solution
   * switch has cases 1 through 23, and the start value 1 is the first of them.
   */
  public static int STEP = 1;
    
  /**
   * World ranges shown in the plot. Both widths must stay non-zero, because Xgra and Ygra divide by
   * them. delta is no longer used: zoom scales the ranges by 6/7 or 7/6 and pan moves a fifth.
   */
  public double xmax = 4, xmin = -1.6, 
  ymin = -1.4, ymax = 3, delta = 5e-2;
  
  /**
   * Pixel box of the plot inside the panel: x from 2 to 282 and y from 105 to 335, that is 280 by
   * 230 pixels. Screen y grows downward, so Iymax is the pixel row of ymin and Iymin is the row of
   * ymax. These fields must stay declared above jPanel1, because the GrPnl constructor reads them
   * while the field initialisers are still running in textual order.
   */
  int Ixmin = 2, Ixmax = 282, Iymin = 105,
  Iymax = 335;
  
  /**
   * paintComponent resets xST and yST to 15, 375 on every paint and places the step number and its
   * popups relative to them. fl picks a popup: 2 shows the iteration-number box, 3 shows the
   * step-number box. paintComponent sets fl back to 0 after drawing, so a popup lasts only until
   * the next repaint unless something sets fl again.
   */
  int xST, yST, xST1, yST1, fl = 0;
  
  JButton btnNext = new JButton();
  JButton btnNew = new JButton();
  JButton btnPrev = new JButton();
  /**
   * Built in a field initialiser with a reference to this, so the GrPnl constructor sees only the
   * fields declared above this line with their initial values.
   */
  GrPnl jPanel1 = new GrPnl(this);
  JButton btnPlus = new JButton();
  JButton btnMinus = new JButton();
  JButton btnLeft = new JButton();
  JButton btnRight = new JButton();
  JButton btnDown = new JButton();
  JButton btnUp = new JButton();

  /**
   * Bright and dark greens for the ∆x⁰ and t₀∆x⁰ arrows: the bright one on the step where the
   * arrow first appears, the dark one on the following steps.
   */
  Color ColorGreen = new Color(16, 220, 16);
  Color ColorDGreen = new Color(23, 115, 23);
   
  Font FontBig = new Font("Dialog", Font.BOLD, 16);
  Font FontBigIt = new Font("Dialog", Font.BOLD + Font.ITALIC, 16);
  Font FontOsn = new Font("Dialog", Font.BOLD, 14);
  Font FontMid = new Font("Dialog", Font.BOLD, 12);
    Font FontMidInd = new Font("Dialog", Font.BOLD, 10);
  Font FontMidIt = new Font("Dialog", Font.BOLD + Font.ITALIC, 12);
  Font FontIndex = new Font("Dialog", Font.BOLD, 11);
  
  
  Color ClPnlBGr = new Color(247, 247, 255);

  Color ClBtnBGr = new Color(220, 230, 255);
  
  Color ClPnlBGrLight = new Color(157, 187, 255);

  Color ClPnlBlue = new Color(0, 0, 80);

  Color ClPnlBlueLight = new Color(0, 0, 220);

  Color ClPnlRed = new Color(180, 0, 80);

  Color ClPnlMag = new Color(130, 0, 80);

  Color ClPnlMagLight = new Color(200, 0, 150);

  Color ClPnlGreen = new Color(0, 170, 0);
  

  //Get a parameter value
  public String getParameter(String key, String def) {
    // Calls getParameter(key) twice, once to test for null and once to return it. def is the
    // result whenever the applet has no such parameter.
    return isStandalone ? System.getProperty(key, def) :
      (getParameter(key) != null ? getParameter(key) : def);
  }

  //Construct the applet
  public PrimMetPrGrNer() {
  }
  //Initialize the applet
  public void init() {
    // Any exception from jbInit is only printed, so the applet keeps running with whatever
    // components were set up before the failure.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
    // A null layout makes every setBounds below absolute. All pixel positions in this class assume
    // the 534 × 551 size set next and the panel at 11, 5.
    getContentPane().setLayout(null);
    getContentPane().setBackground(TemplateUM.ColorFon);
    setSize(new Dimension(534, 551));
    // These four components are added again at the end of jbInit. Adding a component that already
    // has a parent first removes it, so the later calls only change the child order and never
    // duplicate anything.
    getContentPane().add(btnNew, null);
    getContentPane().add(btnNext, null);
    getContentPane().add(btnPrev, null);
    getContentPane().add(jPanel1, null);
    jPanel1.setLayout(null);
    jPanel1.setBounds(new Rectangle(11, 5, 514, 505));
    jPanel1.setBackground(TemplateUM.ColorFon);
    jPanel1.add(btnPlus, null);
    // Registered on the plot panel and not on the content pane, so the listener gets mouse
    // coordinates relative to jPanel1, the same space the popup boxes are drawn in.
    jPanel1.addMouseMotionListener(new PrimMetPrGrNerMouseMoved(this));
    TemplateUM.setColor(btnNext);
    btnNext.setFont(TemplateUM.FontBtnStr);
    btnNext.setText("==>");
    btnNext.setBounds(new Rectangle(337, 518, 100, 23));
    btnNext.addActionListener(new PrimMetPrGrNerNextStep(this));
    TemplateUM.setColor(btnNew);
    btnNew.setText("Обновить");
    btnNew.setBounds(new Rectangle(217, 518, 100, 23));
    btnNew.addActionListener(new PrimMetPrGrNerReset(this));
    TemplateUM.setColor(btnPrev);
    // Starts disabled, which matches STEP starting at 1, the first step.
    btnPrev.setEnabled(false);
    btnPrev.setFont(TemplateUM.FontBtnStr);
    btnPrev.setText("<==");
    btnPrev.setBounds(new Rectangle(97, 518, 100, 23));
    btnPrev.addActionListener(new PrimMetPrGrNerPrevStep(this));
    TemplateUM.setColor(btnPlus);
    btnPlus.setFont(new Font("Dialog", Font.PLAIN, 14));
    // The six 20 × 20 zoom and pan buttons sit 33 px apart, from x 313 to 478, inside the scale
    // panel that paintComponent frames at 300, 305 (210 × 30). Their y of 310 keeps them inside
    // that frame.
    btnPlus.setBounds(new Rectangle(313, 310, 20, 20));
    btnPlus.setMargin(new Insets(0, 0, 0, 0));
    btnPlus.setText("+");
    btnPlus.addActionListener(new PrimMetPrGrNerZoomIn(this));
    TemplateUM.setColor(btnMinus);
    btnMinus.setText("-");
    btnMinus.setFont(new Font("Dialog", Font.PLAIN, 14));
    btnMinus.setBounds(new Rectangle(346, 310, 20, 20));
    btnMinus.setMargin(new Insets(0, 0, 0, 0));
    btnMinus.addActionListener(new PrimMetPrGrNerZoomOut(this));
    TemplateUM.setColor(btnLeft);
    btnLeft.setText("\u2190");
    btnLeft.setFont(new Font("Dialog", Font.PLAIN, 14));
    btnLeft.setBounds(new Rectangle(379, 310, 20, 20));
    btnLeft.setMargin(new Insets(0, 0, 0, 0));
    btnLeft.addActionListener(new PrimMetPrGrNerShiftXLeft(this));
    TemplateUM.setColor(btnRight);
    btnRight.setText("\u2192");
    btnRight.setFont(new Font("Dialog", Font.PLAIN, 14));
    btnRight.setBounds(new Rectangle(412, 310, 20, 20));
    btnRight.setMargin(new Insets(0, 0, 0, 0));
    btnRight.addActionListener(new PrimMetPrGrNerShiftXRight(this));
    TemplateUM.setColor(btnDown);
    btnDown.setBounds(new Rectangle(445, 310, 20, 20));
    btnDown.setFont(new Font("Dialog", Font.PLAIN, 14));
    btnDown.setText("\u2193");
    btnDown.setMargin(new Insets(0, 0, 0, 0));
    btnDown.addActionListener(new PrimMetPrGrNerShiftYDown(this));
    TemplateUM.setColor(btnUp);
    btnUp.setText("\u2191");
    btnUp.setFont(new Font("Dialog", Font.PLAIN, 14));
    btnUp.setBounds(new Rectangle(478, 310, 20, 20));
    btnUp.setMargin(new Insets(0, 0, 0, 0));
    btnUp.addActionListener(new PrimMetPrGrNerShiftYUp(this));
    getContentPane().add(jPanel1, null);
    getContentPane().add(btnNext, null);
    getContentPane().add(btnNew, null);
    getContentPane().add(btnPrev, null);
    jPanel1.add(btnPlus, null);
    jPanel1.add(btnMinus, null);
    jPanel1.add(btnLeft, null);
    jPanel1.add(btnRight, null);
    jPanel1.add(btnUp, null);
    jPanel1.add(btnDown, null);
  }

  /**
   * Static nested panel that does all the drawing. Because it is static it keeps an explicit
   * reference to the applet and reads the ranges, colours and popup state through it.
   */
  public static class GrPnl extends JPanel {

    /**
     * Built from the six numbers 1, 0, 1, −8, −10, 41, which match the expansion x1² + x2² − 8x1 −
     * 10x2 + 41 of the f printed above the plot, since 16 + 25 = 41.
     */
    QuadraticFunction fc; 
  private final PrimMetPrGrNer applet;

    public GrPnl(PrimMetPrGrNer applet) {
    this.applet = applet;
      fc = new QuadraticFunction(1, 0, 1, - 8, - 10, 41);
      // Sets LevelLines up once with fixed numbers. DrawPicture calls init again on every paint
      // with values taken from the current ranges, so these only hold until the first paint. With
      // the default ranges DrawPicture passes 280 / 5.6 = 50 and Xgra(0) = 82, the same as the
      // first two constants.
      LevelLines.init(fc, applet.Ixmin, applet.Iymin, applet.Ixmax - applet.Ixmin, applet.Iymax - applet.Iymin, 50, 82, 70, applet.ClPnlBlueLight);
    }

    private int getW(String str, Graphics g) {
      return g.getFontMetrics().stringWidth(str);
    }
    


  /**
   * Draws in a fixed order: plot, white panel backgrounds, panel frames, headings, formula panels
   * with the red arrow for the current STEP, the task text, the step number, any popup, and then
   * the solution text for STEP. The panels have to come after DrawPicture, because its masking
   * fills paint the background over everything outside the plot box, including the panel area.
   */
  public void paintComponent(Graphics g) {
  super.paintComponent(g);
        
    // Hands the current Graphics to LevelLines before any level line is drawn; DrawPicture repeats
    // this itself.
    LevelLines.setGraphics(g);
    DrawPicture(g);
  //Заполнение панелей
  g.setColor(Color.white);
  //Панель величин
  g.fillRect(300, 105, 210, 90);
  //Панель формул
  g.fillRect(300, 215, 210, 70);
  //Панель пошагового решения
  g.fillRect(2, 355, 510, 145);
  //Панель масштаба
  g.fillRect(300, 305, 210, 30);

  g.setColor(applet.ClPnlBGrLight);
  //Рисование панелей информации
  //Панель величин
  g.drawRect(300, 105, 210, 90);
  //Панель формул
  g.drawRect(300, 215, 210, 70);
  //Панель масштаба
  g.drawRect(300, 305, 210, 30);
  //Панель пошагового выполнения
  g.drawRect(2, 355, 510, 145);

    //Заголовок
    g.setFont(TemplateUM.FontTitle);
    g.setColor(TemplateUM.ColorTitle);
    // Centres the title: half the panel width minus half the title's width in the title font.
    g.drawString("Пример", getWidth() / 2 - getW("Пример", g) / 2, 15);

    //Надписи над панелями
    g.setColor(TemplateUM.ColorSubTitle);
    g.setFont(TemplateUM.FontSubTitle);
    //Решаемая задача
    g.drawString("Задача:", 7, 40);
    //Изображение
    g.drawString("Графическая иллюстрация:", 7, 102);
    //Величины
    g.drawString("Величины:", 305, 102);
    //Формулы
    g.drawString("Формулы:", 305, 212);
    //Решение
    g.drawString("Решение:", 7, 352);
    //Масштаб
    g.drawString("Масштаб:", 305, 302);
 
    //Вывод панели переменных и формул
    g.setColor(TemplateUM.ColorFormula);
    
    // The red arrow marks the values panel only on STEP 5, where the starting data are set. With
    // paintArrow(40, 120) the tip lands near 305, 120, just inside the panel's left edge at 300.
    if (PrimMetPrGrNer.STEP == 5) {
      
      g.setColor(Color.red);
      paintArrow(40, 120, g);
    }
    TemplateUM.drawFormula(g, "x^{0} = ( 0; 0 )^{T}", 310, 125);
    TemplateUM.drawFormula(g, "ε_{1} = 0", 310, 145);
    TemplateUM.drawFormula(g, "ε_{2} = 0", 310, 165);
    TemplateUM.drawFormula(g, "M = 3", 310, 185);

    g.setColor(TemplateUM.ColorFormula);
    
    // Each label starts after the measured width of a plain-text version of its formula plus a
    // trailing space, so it follows the formula whatever the font metrics are.
    g.drawString("- начальная точка", 310 + getW("x0 = ( 0; 0 )T ", g), 125);
    g.drawString("- макс. число итераций", 310 + getW("M = 3 ", g), 185);

    // The two lines below start at the end of the ε texts (y 140 and 160) and run 15 px right,
    // converging at y 148 and 152 to form a bracket. The shared label sits 24 px past the same
    // start, at y 155, between the two ε rows.
    g.drawString("малые числа", 310 + getW("ε1 = 0 ", g) + 24, 155);
    g.drawLine(310 + getW("ε2 = 0 ", g), 140, 310 + getW("ε2 = 0 ", g) + 15, 148);
    g.drawLine(310 + getW("ε2 = 0 ", g), 160, 310 + getW("ε2 = 0 ", g) + 15, 152);
    
    
    // STEP 9, 12 and 20 are the steps that compute ∆x, so the arrow points at the ∆x formula at y
    // 255; paintArrow puts its tip at the y it is given.
    if (PrimMetPrGrNer.STEP == 9 || PrimMetPrGrNer.STEP == 12 || PrimMetPrGrNer.STEP == 20) {
      g.setColor(Color.red);
      paintArrow(40, 250, g);
    }
    
    TemplateUM.drawFormula(g, "∆x^{k} = - [E - A_{k}^{T}(A_{k}A_{k}^{T})^{-1}A_{k}]∇f(x^{k})", 310, 255);
    g.setColor(TemplateUM.ColorFormula);
    
    
    // Only STEP 16 computes the next point, so only then is the update formula at y 235 marked.
    if (PrimMetPrGrNer.STEP == 16) {
      
      g.setColor(Color.red);
      paintArrow(40, 230, g);
    }
    TemplateUM.drawFormula(g, "x^{k+1} = x^{k} + t_{k}∆x^{k}", 310, 235);
    g.setColor(TemplateUM.ColorFormula);
        
    
    // STEP 7 and 18 evaluate the constraints at x⁰ and x¹, so the arrow marks the activity test at
    // y 275.
    if (PrimMetPrGrNer.STEP  == 7 || PrimMetPrGrNer.STEP == 18) 
    {
      g.setColor(Color.red);
      paintArrow(40, 270, g);
    }

    TemplateUM.drawFormula(g, "ε_{ 1} ≤ g_{j}(x^{k}) ≤ 0, j = 1,..,m", 310, 275);

//УСЛОВИЕ ЗАДАЧИ
    g.setColor(TemplateUM.ColorSolution);

    TemplateUM.drawFormula(g, 
"Найти минимум функции  f(x) = (x_{1} - 4)^{2} + (x_{2} - 5)^{2} методом", 70, 40, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

    TemplateUM.drawFormula(g, "проекции градиента при ограничениях  g_{1}(x) = x_{1} + x_{2} - 1 ≤ 0,", 70, 60, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
    TemplateUM.drawFormula(g, "g_{2}(x) = - x_{1} ≤ 0,  g_{3}(x) = - x_{2} ≤ 0", 70, 80, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

//ШАГИ МЕТОДА В ПРИМЕРЕ
    int k = 0, S = PrimMetPrGrNer.STEP;

    // Maps STEP to the method step S shown as "k.S.". STEP 1–4 gives S = 1; 5–8 gives STEP − 3;
    // 9–11 gives STEP − 2; 12–13 gives STEP − 5; 14–16 gives STEP − 4; 17–19 gives STEP − 14;
    // 20–22 gives STEP − 13; 23 gives STEP − 14. Steps 1–16 belong to iteration k = 0 and 17–23
    // to k = 1. For example, STEP 6 shows "0.3." and STEP 17 shows "1.3.".
    if (PrimMetPrGrNer.STEP > 0 && PrimMetPrGrNer.STEP < 38) {
      if (PrimMetPrGrNer.STEP >= 1 && PrimMetPrGrNer.STEP <= 4) {
        k = 0;
        S = 1;
      }
      if (PrimMetPrGrNer.STEP > 4 && PrimMetPrGrNer.STEP <= 8) {
        k = 0;
        S -= 3;
      }
      if (PrimMetPrGrNer.STEP > 8 && PrimMetPrGrNer.STEP < 12) {
        k = 0;
        S -= 2;
      }
      if (PrimMetPrGrNer.STEP > 11 && PrimMetPrGrNer.STEP < 14) {
        k = 0;
        S -= 5;
      }
      if (PrimMetPrGrNer.STEP > 13 && PrimMetPrGrNer.STEP < 17) {
        k = 0;
        S -= 4;
      }
      if (PrimMetPrGrNer.STEP > 16 && PrimMetPrGrNer.STEP < 20) {
        k = 1;
        S -= 14;
      }
      if (PrimMetPrGrNer.STEP > 19 && PrimMetPrGrNer.STEP < 23) {
        k = 1;
        S -= 13;
      }
      if (PrimMetPrGrNer.STEP == 23) {
        k = 1;
        S -= 14;
      }
      // Drawn at the left margin, level with the first solution line, which starts at x 50.
      DrawStep(S, k, 15, 375, g);
    }
//РАБОТА ПОПАПОВ
    applet.xST = 15;
    applet.yST = 375;

    // Clears and frames a 93 × 20 box at 20, 340, the band just above the step number that
    // overlaps the top of the solution panel, and writes the popup text on a baseline at 355.
    if (PrimMetPrGrNer.STEP >= 0) {
      if (applet.fl == 2) {
        //Очищаем прямоугольник
        g.setColor(TemplateUM.ColorFon);
        g.fillRect(applet.xST + 5, applet.yST - 35, 93, 20);
        applet.fl = 0;
        g.setColor(TemplateUM.ColorPopup);
        //Рисуем прямоугольник
        g.drawRect(applet.xST + 5, applet.yST - 35, 93, 20);
        applet.fl = 0;
        //Выводим надпись
        TemplateUM.drawFormula(g, "Номер итерации", applet.xST + 10, applet.yST - 20, TemplateUM.FontPopup, TemplateUM.FontPopup);
      }
    }
    if (PrimMetPrGrNer.STEP >= 0) {
      // Same as the box above but shifted 13 px right and 69 px wide, so it sits over the step
      // part of the "k.S." label rather than the iteration digit.
      if (applet.fl == 3) {
        //Очищаем прямоугольник
        g.setColor(TemplateUM.ColorFon);
        g.fillRect(applet.xST + 5 + 13, applet.yST - 35, 69, 20);
        applet.fl = 0;
        g.setColor(TemplateUM.ColorPopup);
        //Рисуем прямоугольник
        g.drawRect(applet.xST + 5 + 13, applet.yST - 35, 69, 20);
        applet.fl = 0;
        //Выводим надпись
        TemplateUM.drawFormula(g, "Номер шага", applet.xST + 10 + 13, applet.yST - 20, TemplateUM.FontPopup, TemplateUM.FontPopup);
      }
    }

    //Параметры 
    g.setFont(TemplateUM.FontSolution);
    g.setColor(TemplateUM.ColorSolution);

    //ШАГИ МЕТОДА
    switch (PrimMetPrGrNer.STEP) {
      case 1:
        TemplateUM.drawFormula(g, "Построим линии уровня функции f(x).", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        break;
      case 2:
        TemplateUM.drawFormula(g, "Построим ограничение  g_{1}(x) = x_{1} + x_{2} - 1 ≤ 0.", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        break;
      case 3:
        TemplateUM.drawFormula(g, "Построим ограничение  g_{2}(x) = - x_{1} ≤ 0.", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        break;
      case 4:
        TemplateUM.drawFormula(g, "Построим ограничение  g_{3}(x) = - x_{2} ≤ 0.", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        break;
      case 5:
        TemplateUM.drawFormula(g, "Построим допустимую область, зададим  x^{0} = ( 0; 0 )^{T}, ε_{1} = 0,", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "ε_{2} = 0, M = 3. Полагаем k=0.", 10, 395, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        break;
      case 6:
        g.drawString("Проверяем условие k ≥ M:", 50, 375);
        g.drawString("k = 0 < 3 = M.", 60, 395);
        break;
      case 7:
        TemplateUM.drawFormula(g, "Вычислим g_{j}(x^{0}), j = 1, 2, 3:", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "g_{1}(x^{0}) = 0 + 0 - 1 = - 1 < ε_{1} = 0,", 60, 395, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "g_{2}(x^{0}) = 0 = ε_{1},", 60, 415, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "g_{3}(x^{0}) = 0 = ε_{1}", 60, 435, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        break;
      case 8:
        TemplateUM.drawFormula(g, "В точке x^{0} активны ограничения g_{2}(x^{0}) ≤ 0, g_{3}(x^{0}) ≤ 0, они", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        // The constraint matrix is drawn as a 2 × 2 grid of partial-derivative fractions inside a
        // rounded box. White lines then erase the box's top and bottom edges so only bracket-like
        // sides stay.
        TemplateUM.drawFormula(g, "формируют вектор τ_{0} = -(g_{2}(x^{0}); g_{3}(x^{0})) = (0; 0)^{T} и матрицу A_{0}:", 10, 395, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        // "шаг 7" here and in later texts counts steps of the method, which is the S shown as
        // "k.S.", not STEP.
        TemplateUM.drawFormula(g, "Так как ∇f(x^{0}) = (-8; -10)^{T} ≠ 0, переходим к шагу 7.", 50, 495, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        TemplateUM.drawFormula(g, "A_{0}=", 60, 440, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "∂g_{2}(x)", 90, 415, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "∂x_{1}", 100, 432, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        g.drawLine(90, 420, 130, 420);
        TemplateUM.drawFormula(g, "∂g_{2}(x)", 140, 415, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "∂x_{2}", 150, 432, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        g.drawLine(140, 420, 180, 420);
        TemplateUM.drawFormula(g, "∂g_{3}(x)", 90, 450, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "∂x_{1}", 100, 467, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        g.drawLine(90, 455, 130, 455);
        TemplateUM.drawFormula(g, "∂g_{3}(x)", 140, 450, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "∂x_{2}", 150, 467, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        g.drawLine(140, 455, 180, 455);

        g.drawRoundRect(85, 400, 100, 75, 15, 15);

        TemplateUM.drawFormula(g, "x = x^{0}", 188, 475);
        TemplateUM.drawFormula(g, "=", 200, 440, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        g.drawString("-1     0", 223, 430);
        g.drawString("0     -1", 223, 455);
        g.drawRoundRect(215, 412, 50, 50, 10, 10);
        // Erases the straight top and bottom edges of the rounded box drawn at 85..185 between x
        // 90 and 180. The remaining 5 px corners form the brackets; the same is then done for the
        // result matrix at 215..265.
        g.setColor(Color.white);
        g.drawLine(90, 400, 180, 400);
        g.drawLine(90, 475, 180, 475);

        g.drawLine(220, 412, 265, 412);
        g.drawLine(220, 462, 265, 462);

        break;
      // With both x-axis constraints active, A₀ is the negative identity, so the projector E −
      // A₀ᵀ(A₀A₀ᵀ)⁻¹A₀ is zero and ∆x⁰ = (0; 0). That is the right-hand side drawn here and the
      // zero norm tested in STEP 10. Every box and value is placed from getW of plain-text pieces,
      // so the pieces stay aligned when the font changes.
      case 9:
        TemplateUM.drawFormula(g, "Вычисляем ∆x^{0}:", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "∆x^{0}= -", 60, 410, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        g.drawString("-", 60 + getW("∆x0= - 1    0", g) + 20, 410);
        g.drawString("=", 60 + getW("∆x0= - ", g) + getW("1    0 - -1    0", g) + 90, 410);

        g.drawRect(60 + getW("∆x0= - ", g), 385, getW("1    0 - -1    0", g) + 45, 40);
        g.drawRoundRect(60 + getW("∆x0= - ", g) + 5, 385, getW("1    0", g) + 10, 40, 20, 20);
        g.drawRoundRect(60 + getW("∆x0= - 1    0 -", g) + 25, 385, getW("-1    0", g) + 10, 40, 10, 20);

        g.drawRoundRect(60 + getW("∆x0= - ", g) + getW("1    0 - -1    0", g) + 50, 385, 30, 40, 10, 20);
        g.drawRoundRect(60 + getW("∆x0= - ", g) + getW("1    0 - -1    0= ", g) + 95, 385, 25, 40, 10, 20);

        g.drawString("-1    0", 60 + getW("∆x0= - 1    0 -", g) + 30, 400);
        g.drawString("0    -1", 60 + getW("∆x0= - 1    0 -", g) + 30, 420);

        g.drawString("0", 60 + getW("∆x0= - ", g) + getW("1    0 - -1    0= ", g) + 105, 400);
        g.drawString("0", 60 + getW("∆x0= - ", g) + getW("1    0 - -1    0= ", g) + 105, 420);

        g.drawString(" -8", 60 + getW("∆x0= - ", g) + getW("1    0 - -1    0", g) + 55, 400);
        g.drawString("-10", 60 + getW("∆x0= - ", g) + getW("1    0 - -1    0", g) + 55, 420);

        g.drawString("1    0", 60 + getW("∆x0= - ", g) + 10, 400);
        g.drawString("0    1", 60 + getW("∆x0= - ", g) + 10, 420);
        g.setColor(Color.white);
        g.drawLine(60 + getW("∆x0= - ", g) + 5, 385, 60 + getW("∆x0= - ", g) - 2 + getW("1    0 - -1    0", g) + 40, 385);
        g.drawLine(60 + getW("∆x0= - ", g) + 5, 425, 60 + getW("∆x0= - ", g) - 2 + getW("1    0 - -1    0", g) + 40, 425);

        g.drawLine(60 + getW("∆x0= - ", g) - 2 + getW("1    0 - -1    0", g) + 55, 385, 60 + getW("∆x0= - ", g) - 2 + getW("1    0 - -1    0", g) + 60 + 15 + 90, 385);
        g.drawLine(60 + getW("∆x0= - ", g) - 2 + getW("1    0 - -1    0", g) + 55, 425, 60 + getW("∆x0= - ", g) - 2 + getW("1    0 - -1    0", g) + 60 + 15 + 90, 425);
        g.setColor(TemplateUM.ColorSolution);
        // Places the small "2" at baseline 389, above the main line at 410, as the power next to
        // the inverse bracket.
        TemplateUM.drawFormula(g, "2", 60 + getW("∆x0= - ", g) + getW("1    0 - -1    0", g) + 33, 389);
        break;
      case 10:
        TemplateUM.drawFormula(g, "Проверяем условие ||∆x^{0}|| ≤ ε_{ 2}: ||∆x^{0}|| = 0, переходим к шагу 9.", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        break;

      case 11:
        // λ⁰ = −(A₀A₀ᵀ)⁻¹A₀∇f(x⁰) with A₀ = −E gives −(−E)(−8; −10) = (−8; −10). The three
        // matrices drawn are A₀, ∇f(x⁰) and that result. The most negative multiplier, −10, picks
        // the row that is dropped.
        TemplateUM.drawFormula(g, "Вычисляем λ^{0}:", 50, 390, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        DrawMatrix(new int[][]{
                  {-1, 0},
                  {0, -1}
                }, 360, 365, g);
        DrawMatrix(new int[][]{
                  {-8},
                  {-10}
                }, 415, 365, g);
        DrawMatrix(new int[][]{
                  {-8},
                  {-10}
                }, 470, 365, g);
        TemplateUM.drawFormula(g, "λ^{0} = - (A_{0}A_{0}^{T})^{-1}A_{0}∇f(x^{0})= - ", 50 + getW("Вычисляем λ0:", g) + 20, 390, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        TemplateUM.drawFormula(g, "=", 455, 390, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        TemplateUM.drawFormula(g, "Удаляем третье ограничение -x_{2} ≤ 0 (оно переходит в", 50, 425, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "пассивные), которому соответствует наибольший по модулю", 10, 445, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "отрицательный множитель -10, и переходим к шагу 7 (при этом", 10, 465, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "исключается вторая строка из матрицы A_{0}).", 10, 485, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        break;

      // With one active row a = (−1, 0), the projector is E − aᵀa = diag(0, 1), so ∆x⁰ = −diag(0,
      // 1)(−8; −10) = (0; 10), the column drawn last. Its norm, 10, is the value STEP 13 compares
      // with ε₂.
      case 12:
        TemplateUM.drawFormula(g, "Вычисляем ∆x^{0}:", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "∆x^{0}= -", 60, 410, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "·0.5·(-1;0)", 60 + getW("∆x0= - 1    0 --1", g) + 40, 410, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        g.drawString("-", 60 + getW("∆x0= - 1    0", g) + 20, 410);
        g.drawString("=", 60 + getW("∆x0= - ", g) + getW("1    0 - -1·0.5·(-1;0)", g) + 90, 410);

        g.drawRect(60 + getW("∆x0= - ", g), 385, getW("1    0 - -1·0.5·(-1;0)", g) + 45, 40);
        g.drawRoundRect(60 + getW("∆x0= - ", g) + 5, 385, getW("1    0", g) + 10, 40, 20, 20);
        g.drawRoundRect(60 + getW("∆x0= - 1    0 -", g) + 25, 385, getW("-1", g) + 10, 40, 10, 20);

        g.drawRoundRect(60 + getW("∆x0= - ", g) + getW("1    0 - -1·0.5·(-1;0)", g) + 50, 385, 30, 40, 10, 20);
        g.drawRoundRect(60 + getW("∆x0= - ", g) + getW("1    0 - -1·0.5·(-1;0)= ", g) + 95, 385, 30, 40, 10, 20);

        g.drawString("-1", 60 + getW("∆x0= - 1    0 -", g) + 30, 400);
        g.drawString("0", 60 + getW("∆x0= - 1    0 -", g) + 33, 420);

        g.drawString("0", 60 + getW("∆x0= - ", g) + getW("1    0 - -1·0.5·(-1;0)= ", g) + 105, 400);
        g.drawString("10", 60 + getW("∆x0= - ", g) + getW("1    0 - -1·0.5·(-1;0)= ", g) + 105, 420);

        g.drawString(" -8", 60 + getW("∆x0= - ", g) + getW("1    0 - -1·0.5·(-1;0)", g) + 55, 400);
        g.drawString("-10", 60 + getW("∆x0= - ", g) + getW("1    0 - -1·0.5·(-1;0)", g) + 55, 420);

        g.drawString("1    0", 60 + getW("∆x0= - ", g) + 10, 400);
        g.drawString("0    1", 60 + getW("∆x0= - ", g) + 10, 420);
        g.setColor(Color.white);
        g.drawLine(60 + getW("∆x0= - ", g) + 5, 385, 60 + getW("∆x0= - ", g) - 2 + getW("1    0 - -1·0.5·(-1;0)", g) + 40, 385);
        g.drawLine(60 + getW("∆x0= - ", g) + 5, 425, 60 + getW("∆x0= - ", g) - 2 + getW("1    0 - -1·0.5·(-1;0)", g) + 40, 425);

        g.drawLine(60 + getW("∆x0= - ", g) - 2 + getW("1    0 - -1·0.5·(-1;0)", g) + 55, 385, 60 + getW("∆x0= - ", g) - 2 + getW("1    0 - -1·0.5·(-1;0)", g) + 60 + 15 + 90, 385);
        g.drawLine(60 + getW("∆x0= - ", g) - 2 + getW("1    0 - -1·0.5·(-1;0)", g) + 55, 425, 60 + getW("∆x0= - ", g) - 2 + getW("1    0 - -1·0.5·(-1;0)", g) + 60 + 15 + 90, 425);
        break;

      case 13:
        TemplateUM.drawFormula(g, "Проверяем условие ||∆x^{0}|| ≤ ε_{2}:", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, " ||∆x^{0}|| = 10 > ε_{2} = 0", 50, 395, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        break;

      case 14:
        // Along the ray x⁰ + t∆x⁰ = (0; 10t), STEP 15 minimises f(0, 10t) = 16 + (10t − 5)², which
        // gives t = 0.5. The first constraint becomes 10t − 1 = 0 at t = 0.1, so the smaller value
        // 0.1 is taken.
        TemplateUM.drawFormula(g, "Получаем точку x^{0} + t_{0}∆x^{0}:", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, " x^{0} + t_{0}∆x^{0} = ( 0; 10t_{0} )^{T}", 50, 400, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        break;

      case 15:
        TemplateUM.drawFormula(g, "Определяем t_{0} = min(t_{0}, t_{0 min}): величину t_{0} находим из условия", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        // Overlay drawn at the same origin as the line above, with the same text up to t. The
        // shared part overprints identical glyphs, and only the trailing ^{*} adds a superscript
        // to a symbol that carries a subscript in the full line. The other overlays in this step
        // and in steps 22 and 23 work the same way.
        TemplateUM.drawFormula(g, "Определяем t_{0} = min(t^{*}", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        
        TemplateUM.drawFormula(g, "Определяем t_{0} = min(t_{0}, t_{0 min}): величину t^{*}", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        
        TemplateUM.drawFormula(g, "f(x^{0} + t_{0}∆x^{0}) = min f(x^{0} + t_{0}∆x^{0}): t_{0} = 0.5; так как первое ограничение", 10, 397, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
      
        TemplateUM.drawFormula(g, "f(x^{0} + t^{*}", 10, 397, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
         TemplateUM.drawFormula(g, "f(x^{0} + t_{0}∆x^{0}) = min f(x^{0} + t_{0}∆x^{0}): t^{*}", 10, 397, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        TemplateUM.drawFormula(g, "пассивно в точке x^{0}, то из условий 10t_{0}-1 = 0 и t_{0} ≥ 0 находим t_{0} = 0.1;", 10, 425, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
       
        TemplateUM.drawFormula(g, "пассивно в точке x^{0}, то из условий 10t_{0}-1 = 0 и t_{0} ≥ 0 находим t^{1}", 10, 425, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "третье ограничение в аналогичной процедуре не участвует,", 10, 445, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "поскольку переведено в пассивные только на шаге 9;", 10, 465, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "t_{0 min} = min(t_{0}) = 0.1; t_{0} = min(0.5; 0.1) = 0.1", 60, 485, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        
        TemplateUM.drawFormula(g, "t_{0 min} = min(t^{j}", 60, 485, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        
        // Adds extra index glyphs at fixed pixel spots with 11- and 9-point fonts. They line up
        // only with the overlay lines at their current origins, so moving those lines means moving
        // these too.
        TemplateUM.drawFormula(g, "t_{0}", 115, 407, new Font("Dialog", Font.BOLD, 11), new Font("Dialog", Font.BOLD, 9));
        
        TemplateUM.drawFormula(g, "j", 125, 495, new Font("Dialog", Font.BOLD, 11), new Font("Dialog", Font.BOLD, 9));

        break;
      case 16:
        TemplateUM.drawFormula(g, "Вычисляем x^{1} = x^{0} + t_{0}∆x^{0}:", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        // (0; 0) + 0.1 · (0; 10) = (0; 1): the point lands on the line x1 + x2 = 1, which is why
        // that constraint is active in STEP 18.
        TemplateUM.drawFormula(g, "x^{1} = ( 0; 0 )^{T} + 0.1·( 0; 10 )^{T} = ( 0; 1 )^{T}", 60, 395, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        g.drawString("Полагаем k = 1, переходим к шагу 3.", 50, 415);
        break;

      case 17:
        g.drawString("Проверяем условие k ≥ M:", 50, 375);
        g.drawString("k = 1 < 3 = M.", 60, 395);
        break;

      case 18:
        TemplateUM.drawFormula(g, "Вычисляем g_{j}(x^{1}), j = 1, 2, 3:", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "g_{1}(x^{1}) = 0 + 1 - 1 = 0 = ε_{ 1},", 60, 395, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "g_{2}(x^{1}) = 0 = ε_{ 1},", 60, 415, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "g_{3}(x^{1}) = -1 < ε_{ 1}", 60, 435, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        break;

      case 19:
        TemplateUM.drawFormula(g, "В точке x^{1} активны ограничения  g_{1}(x^{1}) ≤ 0,  g_{2}(x^{1}) ≤ 0, ", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "они формируют вектор τ_{1} = -(g_{1}(x^{1}); g_{2}(x^{1})) = (0; 0)^{T} и матрицу A_{1}:", 10, 395, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        // ∇f(x¹) = (2(0 − 4); 2(1 − 5)) = (−8; −8). The matrix drawn below holds the constraint
        // gradients (1, 1) and (−1, 0) as its rows.
        TemplateUM.drawFormula(g, "Так как ∇f(x^{1}) = (-8; -8)^{T} ≠ 0, переходим к шагу 7.", 50, 495, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        TemplateUM.drawFormula(g, "A_{1}=", 60, 440, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "∂g_{1}(x)", 90, 415, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "∂x_{1}", 100, 432, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        g.drawLine(90, 420, 130, 420);
        TemplateUM.drawFormula(g, "∂g_{1}(x)", 140, 415, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "∂x_{2}", 150, 432, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        g.drawLine(140, 420, 180, 420);
        TemplateUM.drawFormula(g, "∂g_{2}(x)", 90, 450, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "∂x_{1}", 100, 467, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        g.drawLine(90, 455, 130, 455);
        TemplateUM.drawFormula(g, "∂g_{2}(x)", 140, 450, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "∂x_{2}", 150, 467, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        g.drawLine(140, 455, 180, 455);

        g.drawRoundRect(85, 400, 100, 75, 15, 15);

        TemplateUM.drawFormula(g, "x = x^{1}", 190, 475);
        TemplateUM.drawFormula(g, "=", 200, 440, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        DrawMatrix(new int[][]{
                  {1, 1},
                  {-1, 0}
                }, 220, 415, g);
        // Erases the straight edges of the fraction box, as in STEP 8; the matrix on the right
        // already has its edges erased by DrawMatrix.
        g.setColor(Color.white);
        g.drawLine(90, 400, 180, 400);
        g.drawLine(90, 475, 180, 475);
        break;

      // A₁ is a 2 × 2 invertible matrix, so the projector is the zero matrix and ∆x¹ = 0 · (−8;
      // −8) = (0; 0). That matches the three matrices drawn.
      case 20:
        TemplateUM.drawFormula(g, "Вычисляем ∆x^{1}:", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        DrawMatrix(new int[][]{{0, 0},{0, 0}}, 110, 385, g);
        DrawMatrix(new int[][]{{-8},{-8}}, 155, 385, g);
        DrawMatrix(new int[][]{{0},{0}}, 200, 385, g);
        
        TemplateUM.drawFormula(g, "∆x^{1}= -", 60, 410, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        TemplateUM.drawFormula(g, "=", 185, 410, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        break;

      case 21:
        TemplateUM.drawFormula(g, "Проверяем условие ||∆x^{1}|| ≤ ε_{ 2}: ||∆x^{1}|| = 0, переходим к шагу 9.", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        break;

      case 22:
        // A₁A₁ᵀ = [[2, −1], [−1, 1]], with determinant 1, so its inverse is [[1, 1], [1, 2]]. Then
        // A₁∇f = (−16; 8), the inverse times that is (−8; 0), and the negation is (8; 0). All
        // multipliers are non-negative, which is why the text ends the computation.
        TemplateUM.drawFormula(g, "Вычисляем λ^{1}:", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        DrawMatrix(new int[][]{
                  {1,  1},
                  {1,  2}
                }, 250, 385, g);
        DrawMatrix(new int[][]{
                  {1,  1},
                  {-1,  0}
                }, 295, 385, g);
        DrawMatrix(new int[][]{
                  {-8},
                  {-8}
                }, 345, 385, g);
        DrawMatrix(new int[][]{
                  {8},
                  {0}
                }, 395, 385, g);
        TemplateUM.drawFormula(g, "λ^{1} = - (A_{1}A_{1}^{T})^{-1}A_{1}∇f(x^{1}) = - ", 60, 410, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        TemplateUM.drawFormula(g, " =", 373, 410, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "λ_{1} = 8, λ_{2}^{1} = 0. Необходимые условия выполнены. Расчет", 50, 445, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "закончен.", 10, 465, TemplateUM.FontSolution, TemplateUM.FontIndSolution);

        TemplateUM.drawFormula(g, "λ^{1}", 50, 445, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "λ_{1} = 8, λ^{1}", 50, 445, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        break;

      case 23:
        // The main line and its two overlays start at the same origin, 60, 395, and differ only in
        // their last symbol, as in STEP 15.
        TemplateUM.drawFormula(g, "Проверяем достаточные условия экстремума:", 50, 375, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "d^{2}L = 2dx_{1} + 2dx_{2}.", 60, 395, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        
        TemplateUM.drawFormula(g, "d^{2}L = 2dx^{2}", 60, 395, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "d^{2}L = 2dx_{1} + 2dx^{2}", 60, 395, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        
        TemplateUM.drawFormula(g, "Дополнительные условия  dx_{1} + dx_{2} = 0, -dx_{1} ≤ 0. Отсюда", 50, 415, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        TemplateUM.drawFormula(g, "dx_{1} = -dx_{2} ≥ 0. Следовательно, d^{2}L = 4dx_{2}^{2} > 0.", 10, 435, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        
        TemplateUM.drawFormula(g, "Получаем, что  x^{1} = ( 0; 1 )^{T} - точка минимума функции f(x).", 50, 455, TemplateUM.FontSolution, TemplateUM.FontIndSolution);
        break;
    }
  }

  
  /**
   * Hatches the line Ax1 + Bx2 + C = 0 with short strokes, one every 0.1 world units along x1, or
   * along x2 for a vertical line. Each stroke is 0.1 world units long, and its direction is turned
   * by the sign of C. For A = B = 1, C = −1, f = π/4 and D = −0.1, so each stroke runs from the
   * line by about (−0.071, −0.071), toward the origin.
   */
  public void paintArial(double A, double B, double C, Graphics g) {
        double x;
    double f; 
    double Dx = 10e-2, D = 1e-1;
    

        x = applet.xmin;
    if (C < 0)
      D = -1 * D;
    // B ≠ 0 lets the line be solved for x2 as (−C − Ax1)/B. The stroke direction (sin f, cos f),
    // written as (cos(π/2 − f), sin(π/2 − f)), comes from f = atan(A/B).
    if (B != 0) {
      f = Math.atan(A / B);
      while (x <= applet.xmax) {
        g.drawLine(Xgra(x), Ygra((-C - A * x) / B), Xgra(x + D * Math.cos(Math.PI / 2 - f)), Ygra((-C - A * x) / B + D * Math.sin(Math.PI / 2 - f)));
        x += Dx;
      }
    } else {
      // With B = 0 the line is x1 = −C/A and A must be non-zero. The loop walks x2 from ymin to
      // ymax and draws horizontal strokes from −C/A to D − C/A.
      x = applet.ymin;
      while (x <= applet.ymax) {
        g.drawLine(Xgra(-C / A), Ygra(x), Xgra(D - C / A), Ygra(x));
        x += Dx;
      }
    }
  }

  /**
   * Draws the plot in layers: white box, axes and ticks, constraints added one per STEP from 2 to
   * 4, the feasible triangle from STEP 5, level lines, then the points and vectors for the current
   * STEP. Lines are not clipped to the box, so the background-coloured fills near the end remove
   * whatever spilled outside it; those fills and the frame must stay last.
   */
  private void DrawPicture(Graphics g) {
    Graphics2D g2d = (Graphics2D) g;
          
    LevelLines.setGraphics(g);
  //Закрашиваем поле графика
    g.setColor(Color.white);
    g.fillRect(applet.Ixmin, applet.Iymin, applet.Ixmax - applet.Ixmin, applet.Iymax - applet.Iymin);

  //Рисуем графики функций
  //Оси координат
    g.setColor(TemplateUM.ColorXY);
    g.drawLine(applet.Ixmin, Ygra(0), applet.Ixmax, Ygra(0));
    g.drawLine(Xgra(0), applet.Iymax, Xgra(0), applet.Iymin);
    Arrow(applet.Ixmin, Ygra(0), applet.Ixmax, Ygra(0), g);
    Arrow(Xgra(0), applet.Iymax, Xgra(0), applet.Iymin, g);
    
    TemplateUM.drawFormula(g, "x_{2}", Xgra(0) - 13,  120, TemplateUM.FontXY, new Font("Dialog", Font.BOLD, 8));
    TemplateUM.drawFormula(g, "x_{1}", 270, Ygra(0) - 8, TemplateUM.FontXY, new Font("Dialog", Font.BOLD, 8));
    g.drawString("0", Xgra(0) - 8, Ygra(0) + 12);
    
    g.setFont(TemplateUM.FontXY);
    // Ticks for every integer from −50 to 50 on both axes; those outside the box are covered later
    // by the masking fills.
    for (int i = -50; i <= 50; i++) {
      if (i != 0) {
        g.drawLine(Xgra(i), Ygra(0) - 2, Xgra(i), Ygra(0) + 2);
        g.drawString(String.valueOf(i), Xgra(i) - 5, Ygra(0) + 15);
        g.drawLine(Xgra(0) - 2, Ygra(i), Xgra(0) + 2, Ygra(i));
        g.drawString(String.valueOf(i), Xgra(0) - 15, Ygra(i) + 5);
      }
    }
    double x;
    double Dx;

  //Ограничения
    if (PrimMetPrGrNer.STEP >= 2)
    {
      // A constraint is drawn in its own colour on the STEP it is introduced, and in STEP 2–4 for
      // the first one, then in light grey so later steps stand out.
      if (PrimMetPrGrNer.STEP >= 2 && PrimMetPrGrNer.STEP <= 4)
        g.setColor(new Color(50, 80, 230));
      else
        g.setColor(Color.lightGray);
      paintArial(1, 1, -1, g);
      
      TemplateUM.drawFormula(g, "g_{1}(x) ≤ 0", Xgra(2.5) - 10, Ygra(-1));
      
      // Traces x1 + x2 = 1 in 0.01 steps across the x range: with the default −1.6..4 that is 560
      // short segments.
      x = applet.xmin;
      Dx = 10e-3;
      while (x <= applet.xmax) {
        g.drawLine(Xgra(x), Ygra((1 - 1 * x) / 1), Xgra(x + Dx), Ygra((1 - 1 * (x + Dx)) / 1));
        x += Dx;
      }
    }
    if (PrimMetPrGrNer.STEP >= 3) {
      if (PrimMetPrGrNer.STEP >= 3 && PrimMetPrGrNer.STEP <= 4)
        g.setColor(new Color(16, 220, 16));
      else
        g.setColor(Color.lightGray);
      // With A = 0 and B = −1 the hatched line is x2 = 0, and the strokes point up. The axis is
      // redrawn after it in the same colour so the boundary shows over the hatching.
      paintArial(0, -1, 0, g);
      TemplateUM.drawFormula(g, "g_{2}(x) ≤ 0", Xgra(2.5), Ygra(0.4) + 10);

      g.drawLine(applet.Ixmin, Ygra(0), applet.Ixmax, Ygra(0));
      g.setColor(new Color(50, 80, 230));
    }
    if (PrimMetPrGrNer.STEP >= 4) {
      if (PrimMetPrGrNer.STEP == 4)
        g.setColor(Color.magenta);
      else
        g.setColor(Color.lightGray);
      // With A = −1 and B = 0 this takes the vertical branch: the line x1 = 0 with strokes 0.1 to
      // the right; the vertical axis is then redrawn in the same colour.
      paintArial(-1, 0, 0, g);
      
      TemplateUM.drawFormula(g, "g_{3}(x) ≤ 0", Xgra(0.5) - 10, Ygra(2));
      g.drawLine(Xgra(0), applet.Iymin, Xgra(0), applet.Iymax);
    }
    if (PrimMetPrGrNer.STEP >= 5) {
      g.setColor(new Color(255, 220, 255));
      // Filled and then outlined triangle (0,0), (1,0), (0,1): the set where x1 + x2 ≤ 1, x1 ≥ 0
      // and x2 ≥ 0 all hold.
      g.fillPolygon(
              new int[] {Xgra(0), Xgra(1), Xgra(0)},
              new int[] {Ygra(0), Ygra(0), Ygra(1)},
      3);
      g.setColor(new Color(180, 0, 180));
      g.drawPolygon(
                new int[] {Xgra(0), Xgra(1), Xgra(0)},
                new int[] {Ygra(0), Ygra(0), Ygra(1)},
            3);


    }
  //Функция в виде линии контура функции
  g.setColor(new Color(0, 0, 150));
  // Re-initialised on every paint, so zoom and pan reach the level lines. The scale is pixels per
  // world x unit and the offsets are the origin's pixel x and its height above the bottom of the
  // box; the defaults give 50, 82 and 335 − 261 = 74.
  LevelLines.init(fc, applet.Ixmin, applet.Iymin, applet.Ixmax - applet.Ixmin, applet.Iymax - applet.Iymin, (applet.Ixmax - applet.Ixmin) / (applet.xmax - applet.xmin), Xgra(0), applet.Iymax - Ygra(0), new Color(0, 0, 150));
  LevelLines.drawLevelLine(0, 1);
  LevelLines.drawLevelLine(2.5, 1.11);
  LevelLines.drawLevelLine(3, 3);  
    // A 2-px round stroke for points and vectors. It is set back to 1 px before the frame, because
    // paintComponent keeps drawing with the same g after this method returns.
    g2d.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
   if (PrimMetPrGrNer.STEP >= 5) {
     if (PrimMetPrGrNer.STEP == 5)
        g.setColor(TemplateUM.ColorRed);
      else
        g.setColor(TemplateUM.ColorDRed);
     TemplateUM.drawFormula(g, "x^{0}", Xgra(0.2), Ygra(-0.3));
     
     
     
     g.fillOval(Xgra(0) - 3, Ygra(0) - 3, 6, 6);
   }
   // ∆x⁰ is zero in STEP 9–11, so only a dot at the origin marks it: orange on STEP 9, blue
   // afterwards.
   if (PrimMetPrGrNer.STEP >= 9 && PrimMetPrGrNer.STEP < 12) {
     if (PrimMetPrGrNer.STEP == 9)
       g.setColor(new Color(255, 128, 0));
     else
       g.setColor(new Color(0, 102, 204));
     TemplateUM.drawFormula(g, "∆x^{0}", Xgra(-0.5), Ygra(0.2));
     g.fillOval(Xgra(0) - 3, Ygra(0) - 3, 6, 6);
   }
   if (PrimMetPrGrNer.STEP >= 12 && PrimMetPrGrNer.STEP < 15)
   {
     if (PrimMetPrGrNer.STEP == 12)
       g.setColor(applet.ColorGreen);
     else
       g.setColor(applet.ColorDGreen);
     TemplateUM.drawFormula(g, "∆x^{0}", Xgra(0) + 5, Ygra(1.5));
     // The line runs to x2 = 10, far above the box (Ygra(10) ≈ −261 with the defaults), while the
     // head is drawn at x2 = 1.5. The top masking fill removes the part above the box.
     g.drawLine(Xgra(0), Ygra(0), Xgra(0), Ygra(10));
     Arrow(Xgra(0), Ygra(0), Xgra(0), Ygra(1.5), g);
     
   }
   if (PrimMetPrGrNer.STEP >= 15 && PrimMetPrGrNer.STEP <= 16)
   {
     if (PrimMetPrGrNer.STEP == 15)
       g.setColor(applet.ColorGreen);
     else
       g.setColor(applet.ColorDGreen);
     TemplateUM.drawFormula(g, "t_{0}∆x^{0}", Xgra(-0.7), Ygra(0.5));
     g.drawLine(Xgra(0), Ygra(0), Xgra(0), Ygra(1));
     Arrow(Xgra(0), Ygra(0), Xgra(0), Ygra(1), g);

   }
   // x¹ is marked from STEP 16 to 22; STEP 23 draws it again below as the optimum.
   if (PrimMetPrGrNer.STEP >= 16 && PrimMetPrGrNer.STEP < 23) 
   {
    if (PrimMetPrGrNer.STEP == 16)
       g.setColor(TemplateUM.ColorRed);
      else
       g.setColor(TemplateUM.ColorDRed);
     TemplateUM.drawFormula(g, "x^{1}", Xgra(0) + 5, Ygra(1));
     
     g.fillOval(Xgra(0) - 3, Ygra(1) - 3, 6, 6);
   }
   if (PrimMetPrGrNer.STEP >= 20 && PrimMetPrGrNer.STEP < 23) {
     if (PrimMetPrGrNer.STEP == 20)
       g.setColor(new Color(255, 128, 0));
     else
       g.setColor(new Color(0, 102, 204));
     TemplateUM.drawFormula(g, "∆x^{1}", Xgra(0) - 25, Ygra(0.7));
     g.fillOval(Xgra(0) - 3, Ygra(1) - 3, 6, 6);
   }
   if (PrimMetPrGrNer.STEP == 23){
     g.setColor(TemplateUM.ColorRed);
     TemplateUM.drawFormula(g, "x* = x^{1}", Xgra(0) + 5, Ygra(1));
     g.fillOval(Xgra(0) - 3, Ygra(1) - 3, 6, 6);
   }
    // A white strip at the top of the box is painted over the level lines so the formula of f
    // written next stays readable.
    g.setColor(Color.white);
    g.fillRect(120, 105, 145, 20);
    g.setColor(new Color(0, 0, 150));
    
    
    TemplateUM.drawFormula(g, "f(x) = (x_{1} - 4)^{2} + (x_{2} - 5)^{2}", 123, 125);
    g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
  //Закрашиваем все ненужные куски рисунка
    g.setColor(TemplateUM.ColorFon);
    // These four rectangles cover exactly the complement of the plot box (2..282 by 105..335)
    // within the panel: left strip, top band, right block and bottom band. The right block also
    // covers the info panels, which paintComponent draws afterwards.
    g.fillRect(0, 0, 2, 510);
    g.fillRect(0, 0, 535, 105);
    g.fillRect(282, 105, 253, 400);
    g.fillRect(0, 335, 285, 170);
  //Обрамление поля
    g.setColor(applet.ClPnlBGrLight);
    g.drawRect(applet.Ixmin, applet.Iymin, applet.Ixmax - applet.Ixmin, applet.Iymax - applet.Iymin);
}
//Матрица
private void DrawMatrix(int[][] mass, int x, int y, Graphics g) {
  int RectWidth = 0, RectHeight = 0, Max = 0, Length = 0, heigth = 0;
  int[] ColMax = new int[mass[0].length];
  heigth = g.getFont().getSize();
  for (int col = 0; col < mass[0].length; col++) {
    for (int row = 0; row < mass.length; row++) {
      Max = g.getFontMetrics().stringWidth(String.valueOf(mass[row][col]));
      if (ColMax[col] < Max)
        ColMax[col] = Max;
      g.drawString(String.valueOf(mass[row][col]), x + 5 + Length + col * 10, y + 15 + (heigth + 10) * row);
    }
    Length += ColMax[col];
  }
  // Box size from the same spacing: with a 12-point font, a 2 × 1 matrix whose widest entry is w
  // px gives a box of w + 15 by 44 px.
  RectWidth = Length + 10 * mass[0].length + 5;
  RectHeight = (heigth + 10) * mass.length;
  g.drawRoundRect(x - 3, y - 3, RectWidth, RectHeight, 10, 10);
  //Стираем горизонтальные линии рамки, оставляя скобки
  Color clr = g.getColor();
  g.setColor(Color.white);
  g.drawLine(x - 3 + 5, y - 3, x - 3 - 5 + RectWidth, y - 3);
  g.drawLine(x - 3 + 5, y - 3 + RectHeight, x - 3 - 5 + RectWidth , y - 3 + RectHeight);
  g.setColor(clr);

}
//Номер текущего шага
private void DrawStep(int i, int k, int x, int y, Graphics g) {
  // Builds the label as "k.i.", for example "0.3." or "1.10.". A two-digit i moves the label 7 px
  // left so it does not run into the solution text.
  String s = k + "." + i + ".";
  g.setFont(TemplateUM.FontStep);
  g.setColor(TemplateUM.ColorStep);
  if (i < 10)
    g.drawString(s, x, y);
  else
    g.drawString(s, x - 7, y);
}
//перевод мировых координат в экранные
    private int Xgra(double x) {
    // Linear map from world x to pixels; with the defaults, Xgra(−1.6) = 2, Xgra(0) = 82 and
    // Xgra(4) = 282. The result is clamped to ±30000 so far-off points still give modest int
    // coordinates, and the cast truncates toward zero. The parameter x is reused to hold the
    // result.
    double xx = applet.Ixmin + (x - applet.xmin) * (applet.Ixmax - applet.Ixmin) / (applet.xmax - applet.xmin);
    if (xx > 30000)
      x = 30000;
    else
      if (xx < -30000)
        x = -30000;
      else
        x = (int) xx;
      return(int) x;
  }
  //перевод мировых координат в экранные
  private int Ygra(double y) {
    // Same map for y, but inverted, because screen y grows downward: Ygra(ymin) = 335, Ygra(ymax)
    // = 105, and Ygra(0) = 335 − 1.4 · 230 / 4.4 ≈ 261.8, truncated to 261.
    double yy = applet.Iymax - (y - applet.ymin) * (applet.Iymax - applet.Iymin) / (applet.ymax - applet.ymin);
    if (yy > 30000)
      y = 30000;
    else
      if (yy < -30000)
        y = -30000;
      else
        y = (int) yy;
      return(int) y;
  }

//ПРОЦЕДУРА РИСОВАНИЯ ВЕКТОРА //Arrow()
private void Arrow(
        int p1,
        int q1,
        int p2,
        int q2, Graphics g
) {
  // в зависимости от положения p2,q2 относительно
  // p1,q1 стрелка рисуется в разных направлениях
   int x, y, m, n;
    // угол между стрелкой и линией всегда 30 градусов
    double ff = Math.PI / 6.0;
    // угол между линией и осью Ox
    double a = Math.atan2(Math.abs(q2 - q1), Math.abs(p2 - p1));
    // m and n point back from the tip toward the start. Since a is built from absolute
    // differences, these signs alone choose the quadrant of the barbs.
    if (p1 < p2) {
      if (q1 < q2)
        {m = -1; n = -1;}
      else
        {m = -1; n = 1;}
    } else {
      if (q1 < q2)
        {m = 1; n = -1;}
      else
        {m = 1; n = 1;}
    }
    // The barb base sits 4 px back from the tip along the line, and the barbs run 5 px further at
    // ±π/6. For the vertical axis from 82, 335 to 82, 105: m = n = 1, a = π/2, base 82, 109, barb
    // ends 85, 113 and 80, 113.
    x = (int) Math.round(p2 + m * 4 * Math.cos(a));
    y = (int) Math.round(q2 + n * 4 * Math.sin(a));

    // координаты одного из концов пера
    int x1 = (int) Math.round(x + m * 5 * Math.cos(a - ff));
    int y1 = (int) Math.round(y + n * 5 * Math.sin(a - ff));

    // координаты другого конца пера
    int x2 = (int) Math.round(x + m * 5 * Math.cos(a + ff));
    int y2 = (int) Math.round(y + n * 5 * Math.sin(a + ff));
    // стрелка рисуется двумя перьями
    g.drawLine(x1, y1, p2, q2);
    g.drawLine(x2, y2, p2, q2);
  }
  
  
  private void paintArrow(int x, int y, Graphics g){
    int s = x;
    int s2 = y - 120;
    g.drawLine(246 + s, 101 + s2, 265 + s, 120 + s2);
    g.drawLine(246 + s, 102 + s2, 265 + s, 121 + s2);
    //Наконечник
    g.drawLine(256 + s, 121 + s2, 265 + s, 121 + s2);
    g.drawLine(258 + s, 120 + s2, 265 + s, 120 + s2);
    g.drawLine(260 + s, 119 + s2, 265 + s, 119 + s2);
    g.drawLine(265 + s, 111 + s2, 265 + s, 121 + s2);
    g.drawLine(264 + s, 113 + s2, 264 + s, 121 + s2);
    g.drawLine(263 + s, 116 + s2, 263 + s, 121 + s2);
    
  }

  }
}
