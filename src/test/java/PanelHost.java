/*
 * Runs FMControlPanel as an applet without a browser: one proxy object answers both AppletStub and
 * AppletContext, reads params from a live map and keeps the file part of every URL passed to
 * showDocument instead of loading it. The constructor lays the test's params over the list page's,
 * shows the panel in a window and calls init() then start(). Tests change params with put() and
 * call start() to act as a new page, and use enter, drag and click to send events.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tests' applet host: hands the panel a page's params, shows it in a window, and records the
 * URLs that the panel asks for through showDocument.
 */
class PanelHost {
    /**
     * Name, value pairs of a sorted list view showing records 1-10 of 30 found among 38.
     */
    static final String[] LIST_PAGE = {"BASE", "/find?-db=records", "CURRECORD", "1",
        "CURFOUND", "30", "NUMRECORD", "38", "DISPLAYED", "10", "SORTED", "1", "LRANGE", "Range",
        "LRECORD", "Record", "LTOTAL", "Total", "LFOUND", "Found", "LSORTED", "Sorted",
        "LUNSORTED", "Unsorted"};

    /**
     * Read on each getParameter call, so a put() after construction is seen by the next start().
     */
    final Map<String, String> params = new HashMap<>();
    /**
     * Path and query only, such as /find?-db=records&-skip=10&-max=10&-find, so the page URL's
     * host and port never matter.
     */
    final List<String> requested = new ArrayList<>();
    final FMControlPanel panel = new FMControlPanel();
    final Frame frame = new Frame();

    /** The list page's params, then the given names and values over them (null removes one). */
    PanelHost(String... nameValues) throws Exception {
        put(LIST_PAGE);
        put(nameValues);
        URL page = new URL("http://127.0.0.1:8071/find?-db=records&-max=10&-find");
        // getAppletContext returns the proxy itself; every other method not listed gets null.
        panel.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppletStub.class, AppletContext.class}, (host, method, args) -> {
                    switch (method.getName()) {
                        case "getParameter": return params.get(args[0]);
                        case "getAppletContext": return host;
                        case "getDocumentBase": case "getCodeBase": return page;
                        case "getImage": return Toolkit.getDefaultToolkit().getImage((URL) args[0]);
                        case "showDocument": requested.add(((URL) args[0]).getFile()); return null;
                        case "isActive": return true;
                        default: return null;
                    }
                }));
        frame.add(panel);
        frame.setSize(220, 260);
        frame.setVisible(true);
        panel.init();
        panel.start();
        frame.validate();
    }

    /**
     * Takes name, value pairs; an odd count throws ArrayIndexOutOfBoundsException, and a null
     * value removes the name, which is how a test drops a param.
     */
    void put(String... nameValues) {
        for (int i = 0; i < nameValues.length; i += 2)
            if (nameValues[i + 1] == null)
                params.remove(nameValues[i]);
            else
                params.put(nameValues[i], nameValues[i + 1]);
    }

    String lastRequest() {
        return requested.isEmpty() ? null : requested.get(requested.size() - 1);
    }

    /** Text typed into the field, then Enter. */
    static void enter(TextField field, String text) {
        field.setText(text);
        // dispatchEvent runs the listeners on this thread, so assertions right after see their
        // effect.
        field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
    }

    /** Mouse pressed at (x, y), moved to (x, toY) and released there. */
    static void drag(Component c, int x, int y, int toY) {
        // These events reach a component's 1.0 handlers, such as FMSlideTable's mouseDown,
        // mouseDrag and mouseUp, through AWT's event conversion.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, 0, x, toY, 1, false));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, toY, 1, false));
    }

    static void click(Component c, int x, int y) {
        // A click is a drag that ends where it began; FMSlideTable's mouseUp then reruns mouseDrag
        // with no movement.
        drag(c, x, y, y);
    }
}
