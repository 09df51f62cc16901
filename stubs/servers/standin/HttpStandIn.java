// Stand-in for the web servers the app reads: RIDGE radar images (radar.weather.gov), the IEM
// archive and its JSON scan list (mesonet.agron.iastate.edu) and the nowCOAST WMS warning map
// (nowcoast.noaa.gov). The Host header picks root/<host>/, and every answer comes from the files there.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class HttpStandIn {

    private static final Pattern WMS = Pattern.compile("/arcgis/services/nowcoast/([^/]+)/MapServer/WmsServer");
    private static final Map<String, Integer> LAYER_COLORS = Map.of(
            "0", 0xFF00A000, "1", 0xFFFFD700, "2", 0xFFFF8C00, "3", 0xFF8B0000, "4", 0xFFFFA500);

    private final HttpServer server;
    private final ExecutorService pool;
    private final File root;

    private HttpStandIn(File root, int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "http-standin"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public static HttpStandIn start(File root, int port) throws IOException {
        HttpStandIn s = new HttpStandIn(root, port);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.US);
            File site = new File(root, host);
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            Matcher wms = WMS.matcher(path);
            if (host.contains("/") || host.startsWith(".") || !site.isDirectory())
                send(ex, 404, "text/plain", ("unknown host " + host).getBytes(StandardCharsets.UTF_8));
            else if (path.equals("/json/radar"))
                send(ex, 200, "application/json", scans(site, query).getBytes(StandardCharsets.UTF_8));
            else if (wms.matches())
                getMap(ex, new File(site, wms.group(1) + "/warnings.txt"), query);
            else
                file(ex, site, path, query);
        } catch (IllegalArgumentException | java.time.DateTimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** A plain file, or an HTML listing (one link per line, by name; O=D sorts descending). */
    private void file(HttpExchange ex, File site, String path, Map<String, String> query) throws IOException {
        File f = new File(site, path).getCanonicalFile();
        if (!f.toPath().startsWith(site.getCanonicalFile().toPath()) || !f.exists()) {
            send(ex, 404, "text/plain", ("not found " + path).getBytes(StandardCharsets.UTF_8));
        } else if (f.isDirectory()) {
            // Listings hold only bare name links, without the parent link, dates and sizes an
            // Apache index page shows; O=D is the only sort option honoured, and the C= key is
            // ignored.
            String[] names = f.list();
            Arrays.sort(names);
            StringBuilder html = new StringBuilder("<html><head><title>Index of ").append(path)
                    .append("</title></head><body><h1>Index of ").append(path).append("</h1><pre>\n");
            for (int i = 0; i < names.length; i++) {
                String n = names["D".equals(query.get("o")) ? names.length - 1 - i : i];
                n += new File(f, n).isDirectory() ? "/" : "";
                html.append("<a href=\"").append(n).append("\">").append(n).append("</a>\n");
            }
            send(ex, 200, "text/html", html.append("</pre></body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
        } else {
            String n = f.getName().toLowerCase(Locale.US);
            String type = n.endsWith(".gif") ? "image/gif" : n.endsWith(".png") ? "image/png" : n.endsWith(".json") ? "application/json"
                    : n.endsWith(".html") ? "text/html" : n.matches(".*\\.(txt|gfw|wld|last)$") ? "text/plain" : "application/octet-stream";
            send(ex, 200, type, Files.readAllBytes(f.toPath()));
        }
    }

    /** IEM scan list: archive images archive/data/YYYY/MM/DD/GIS/ridge/RAD/PROD/RAD_PROD_YYYYMMDDHHMM.png within [start, end]. */
    private static String scans(File site, Map<String, String> q) {
        // Scan times come only from image files present under this site folder, capped near 10000,
        // whereas the IEM service lists its whole archive; anything other than operation=list is
        // refused with 400.
        String radar = q.get("radar"), product = q.get("product");
        if (!"list".equals(q.get("operation")) || radar == null || product == null || !(radar + product).matches("\\w+"))
            throw new IllegalArgumentException("need operation=list, radar, product, start, end");
        Instant start = instant(q.get("start")), end = instant(q.get("end"));
        Pattern name = Pattern.compile(radar + "_" + product + "_(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)\\.png");
        List<String> times = new ArrayList<>();
        LocalDate last = end.atZone(ZoneOffset.UTC).toLocalDate();
        for (LocalDate d = start.atZone(ZoneOffset.UTC).toLocalDate(); !d.isAfter(last) && times.size() < 10000; d = d.plusDays(1)) {
            String[] files = new File(site, String.format(Locale.US, "archive/data/%1$tY/%1$tm/%1$td/GIS/ridge/%2$s/%3$s", d, radar, product)).list();
            for (String f : files == null ? new String[0] : files) {
                Matcher m = name.matcher(f);
                if (!m.matches())
                    continue;
                String iso = m.group(1) + "-" + m.group(2) + "-" + m.group(3) + "T" + m.group(4) + ":" + m.group(5) + "Z";
                Instant t = instant(iso);
                if (!t.isBefore(start) && !t.isAfter(end))
                    times.add(iso);
            }
        }
        times.sort(null);
        StringBuilder json = new StringBuilder("{\"scans\": [");
        for (int i = 0; i < times.size(); i++)
            json.append(i > 0 ? ", " : "").append("{\"ts\": \"").append(times.get(i)).append("\"}");
        return json.append("]}").toString();
    }

    /** WMS GetMap in EPSG:3857: the requested layers' polygons (layerCode;lat,lon;...) filled on a transparent PNG. */
    private static void getMap(HttpExchange ex, File warnings, Map<String, String> q) throws IOException {
        if (!warnings.isFile()) {
            send(ex, 404, "text/plain", "unknown dataset".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String crs = q.getOrDefault("crs", q.getOrDefault("srs", ""));
        // Only GetMap in the web-mercator codes is served; GetCapabilities, which every WMS server
        // must answer, and any other CRS get 400 here.
        if (!"GetMap".equalsIgnoreCase(q.get("request")) || !crs.matches("EPSG:(3857|900913|102100)") || q.get("bbox") == null)
            throw new IllegalArgumentException("only request=GetMap with crs=EPSG:3857 and a bbox");
        int w = Integer.parseInt(q.getOrDefault("width", "256")), h = Integer.parseInt(q.getOrDefault("height", "256"));
        if (w < 1 || h < 1 || w > 4096 || h > 4096)
            throw new IllegalArgumentException("bad width/height");
        double[] b = Arrays.stream(q.get("bbox").split(",")).mapToDouble(Double::parseDouble).toArray();
        List<String> layers = Arrays.asList(q.getOrDefault("layers", "").split(","));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        // The background stays transparent unless transparent=false is sent, while the WMS
        // standard makes an opaque background the default when the parameter is absent.
        if ("false".equalsIgnoreCase(q.get("transparent"))) {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
        }
        for (String line : Files.readAllLines(warnings.toPath())) {
            String[] parts = line.trim().split(";");
            if (line.startsWith("#") || parts.length < 4 || !layers.contains(parts[0].trim()))
                continue;
            Path2D.Double poly = new Path2D.Double();
            for (int i = 1; i < parts.length; i++) {
                String[] ll = parts[i].split(",");
                double lat = Math.toRadians(Double.parseDouble(ll[0].trim())), lon = Math.toRadians(Double.parseDouble(ll[1].trim()));
                double x = 6378137 * lon, y = 6378137 * Math.log(Math.tan(Math.PI / 4 + lat / 2));
                double px = (x - b[0]) / (b[2] - b[0]) * w, py = (b[3] - y) / (b[3] - b[1]) * h;
                if (i == 1) poly.moveTo(px, py); else poly.lineTo(px, py);
            }
            poly.closePath();
            g.setColor(new Color(LAYER_COLORS.getOrDefault(parts[0].trim(), 0xFFFF00FF), true));
            g.fill(poly);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    /** Query parameters split on & or ; (Apache listings use C=N;O=D), keys lower-cased as WMS keys are case-free. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("[&;]")) {
            int eq = kv.indexOf('=');
            if (eq > 0)
                q.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8).toLowerCase(Locale.US),
                        URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static Instant instant(String iso) {
        if (iso == null)
            throw new IllegalArgumentException("missing start/end");
        return Instant.parse(iso.matches(".*T\\d\\d:\\d\\dZ") ? iso.replace("Z", ":00Z") : iso);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0)
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
    }
}
