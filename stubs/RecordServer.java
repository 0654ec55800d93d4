// Stand-in for the database's web server, which can't be had here. It serves 127.0.0.1:PORT and
// answers a request whose args hold -find with a page that carries the navigation panel's applet
// tag and its params, computed from the records file (read on each request) and the request; the
// page body lists the found records of the range. A request without -find gets the applet tag
// alone.
// Run: java stubs/RecordServer.java PORT RECORDS_FILE
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class RecordServer {

    public static void main(String[] args) throws Exception {
        Path records = Path.of(args[1]);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            byte[] page = page(exchange.getRequestURI(), Files.readAllLines(records))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        System.out.println("serving http://127.0.0.1:" + args[0] + "/ from " + records);
    }

    static String page(URI uri, List<String> lines) {
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        StringBuilder base = new StringBuilder(uri.getRawPath()).append('?');
        boolean find = false, form = false, sorted = false;
        int skip = 0, max = 25;
        List<String> terms = new ArrayList<>();
        for (String arg : query.split("&")) {
            if (arg.isEmpty())
                continue;
            int eq = arg.indexOf('=');
            String name = eq < 0 ? arg : arg.substring(0, eq);
            String value = eq < 0 ? "" : URLDecoder.decode(arg.substring(eq + 1), StandardCharsets.UTF_8);
            if (name.equals("-find")) { find = true; continue; }
            if (name.equals("-skip")) { skip = Integer.parseInt(value); continue; }
            if (name.equals("-max")) { max = Integer.parseInt(value); continue; }
            if (name.equals("-format")) form = value.equals("form");
            else if (name.equals("-sortfield")) sorted = true;
            else if (!name.startsWith("-")) terms.add(value.toLowerCase());
            base.append(base.charAt(base.length() - 1) == '?' ? "" : "&").append(arg);
        }

        List<String> all = new ArrayList<>(), found = new ArrayList<>();
        for (String line : lines) {
            if (line.isBlank())
                continue;
            all.add(line);
            if (terms.stream().allMatch(line.toLowerCase()::contains))
                found.add(line);
        }

        StringBuilder page = new StringBuilder("<html><head><title>Records</title></head><body>\n")
                .append("<applet code=\"FMControlPanel.class\" width=\"160\" height=\"210\">\n");
        if (find) {
            String[][] params = {
                {"BASE", base.toString()}, {"CURRECORD", "" + (skip + 1)},
                {"CURFOUND", "" + found.size()}, {"NUMRECORD", "" + all.size()},
                {"DISPLAYED", "" + (form ? -1 : max)}, {"SORTED", sorted ? "1" : "0"},
                {"FONTNAME", "SansSerif"}, {"FONTSIZE", "10"},
                {"LRANGE", "Records shown"}, {"LRECORD", "Record"}, {"LTOTAL", "Total:"},
                {"LFOUND", "Found:"}, {"LSORTED", "Sorted"}, {"LUNSORTED", "Unsorted"}};
            for (String[] param : params)
                page.append("<param name=\"").append(param[0]).append("\" value=\"")
                    .append(escape(param[1])).append("\">\n");
        }
        page.append("</applet>\n<pre>\n");
        int end = form ? skip + 1 : (max > 0 ? skip + max : found.size());
        for (int i = skip; find && i < Math.min(end, found.size()); i++)
            page.append(i + 1).append(". ").append(escape(found.get(i))).append('\n');
        return page.append("</pre>\n</body></html>\n").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
