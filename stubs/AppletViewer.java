// Host stand-in: a plain replacement for the browser or appletviewer that hosted these applets,
// which Java 17 does not have. It creates the applet named on the command line, serves it the
// name=value parameters given after the name, calls init() and start(), and shows it in a window
// of the size the applet set for itself. Run: java -cp target/classes stubs/AppletViewer.java NAME [name=value ...]
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletViewer {
  public static void main(String[] args) throws Exception {
    Map<String, String> params = new HashMap<>();
    for (int i = 1; i < args.length; i++) {
      int eq = args[i].indexOf('=');
      params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
    }
    Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return base(); }
      public URL getCodeBase() { return base(); }
      public String getParameter(String name) { return params.get(name); }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    SwingUtilities.invokeAndWait(() -> {
      applet.init();
      applet.start();
      JFrame frame = new JFrame(args[0]);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      applet.setPreferredSize(applet.getSize());
      frame.add(applet);
      frame.pack();
      frame.setVisible(true);
    });
  }

  private static URL base() {
    try {
      return new File(".").toURI().toURL();
    } catch (MalformedURLException e) {
      throw new IllegalStateException(e);
    }
  }
}
