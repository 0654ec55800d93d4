// Stand-in for a browser's applet host: no browser with a Java plug-in runs here. It loads the page
// at URL, creates the applet that the page's applet tag names, hands it the page's params, document
// base and code base, and runs init() and start() in a window. showDocument() prints the URL and,
// once the applet's handler has returned, loads that page into the same applet: its params and
// document base are swapped in, then stop() and start() are called. Closing the window calls stop()
// and destroy(). Each page's text is printed.
// Run: java -cp target/classes stubs/AppletHost.java URL
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext {

    Map<String, String> params = new HashMap<>();
    URL documentBase;
    Applet applet;

    public static void main(String[] args) throws Exception {
        AppletHost host = new AppletHost();
        String page = host.load(new URL(args[0]));
        Matcher tag = Pattern.compile("<applet code=\"(\\w+)\\.class\" width=\"(\\d+)\" height=\"(\\d+)\"")
                .matcher(page);
        if (!tag.find())
            throw new IllegalArgumentException("no applet tag at " + args[0]);
        Applet applet = (Applet) Class.forName(tag.group(1)).getDeclaredConstructor().newInstance();
        host.applet = applet;
        applet.setStub(host);

        Frame frame = new Frame(args[0]);
        frame.add(applet);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        frame.setVisible(true);
        Insets insets = frame.getInsets();
        frame.setSize(Integer.parseInt(tag.group(2)) + insets.left + insets.right,
                      Integer.parseInt(tag.group(3)) + insets.top + insets.bottom);
        applet.init();
        applet.start();
        frame.validate();
    }

    // Reads the page, takes its params and prints its text.
    String load(URL url) throws java.io.IOException {
        String page;
        try (InputStream in = url.openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        documentBase = url;
        params.clear();
        Matcher param = Pattern.compile("<param name=\"([^\"]*)\" value=\"([^\"]*)\">").matcher(page);
        while (param.find())
            params.put(param.group(1).toUpperCase(), unescape(param.group(2)));
        System.out.println(unescape(page.replaceAll("<[^>]*>", "").replaceAll("\\s*\n+", "\n").trim()));
        return page;
    }

    static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&quot;", "\"").replace("&amp;", "&");
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return documentBase; }
    public String getParameter(String name) { return params.get(name.toUpperCase()); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) {}

    public URL getCodeBase() {
        try {
            return new URL(documentBase, "./");
        } catch (MalformedURLException e) {
            return documentBase;
        }
    }

    // AppletContext
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }

    public void showDocument(URL url) {
        System.out.println("request: " + url);
        EventQueue.invokeLater(() -> {
            try {
                load(url);
            } catch (java.io.IOException e) {
                System.out.println("can not load " + url + ": " + e);
                return;
            }
            applet.stop();
            applet.start();
        });
    }

    /**
     * The target is ignored here, so every page replaces this applet's page; a browser shows it in
     * the named frame or window.
     */
    public void showDocument(URL url, String target) { showDocument(url); }
    public AudioClip getAudioClip(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
    public void showStatus(String status) {}
    /**
     * Streams are dropped here and getStream always gives null, unlike a browser's AppletContext,
     * which keeps each stream under its key.
     */
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
