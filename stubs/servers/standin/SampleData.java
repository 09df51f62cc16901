// Stand-in for the data on the NWS FTP, RIDGE, IEM and nowCOAST servers: fills the text templates in
// stubs/data (same folder layout as served, one folder per host) with the current times and draws the
// radar frames (RIDGE GIFs, IEM PNGs and their world files) around the storms listed in each site's
// storm structure report. Sites without templates (e.g. AMA) get no data at all.
package standin;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

public final class SampleData {

    /** Radar sites that get images: code, latitude, longitude (only those with a DS.58sti template). */
    static final Object[][] SITES = { { "TLX", 35.333, -97.278 }, { "FWS", 32.573, -97.303 } };
    /** RIDGE image geometry: size in pixels and degrees per pixel, centred on the radar. */
    static final int W = 600, H = 550;
    static final double DX = 0.0119, DY = 0.0109;
    static final String STI = "tgftp.nws.noaa.gov/SL.us008001/DF.of/DC.radar/DS.58sti/SI.k";
    /** Reflectivity colours, index i stands for i*5 dBZ; index 0 is transparent. */
    static final int[] PALETTE = { 0, 0x04E9E7, 0x019FF4, 0x0300F4, 0x02FD02, 0x01C501, 0x008E00, 0xFDF802,
            0xE5BC00, 0xFD9500, 0xFD0000, 0xD40000, 0xBC0000, 0xF800FD, 0x9854C6, 0xFDFDFD };

    public static void write(File root, long nowMillis) throws IOException {
        System.setProperty("java.awt.headless", "true");
        long report = nowMillis - 120_000; // reports and images are two minutes old
        ZonedDateTime z = Instant.ofEpochMilli(report).atZone(ZoneOffset.UTC);
        String[][] values = { { "{DATE}", "MM/dd/yy" }, { "{TIME}", "HH:mm:ss" }, { "{LONGDATE}", "MMM dd yyyy" }, { "{DDHHMM}", "ddHHmm" } };
        Path templates = templates().toPath();
        try (Stream<Path> files = Files.walk(templates)) {
            for (Path p : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                List<String> lines = Files.readAllLines(p, StandardCharsets.UTF_8);
                // storm tables are padded to 80 columns: the fixed-column parsers end on a blank slot
                String pad = lines.stream().anyMatch(l -> l.contains("STORM ID")) ? "%-80s" : "%s";
                StringBuilder text = new StringBuilder();
                for (String line : lines) {
                    if (line.startsWith("#"))
                        continue; // template comment
                    for (String[] v : values)
                        line = line.replace(v[0], DateTimeFormatter.ofPattern(v[1], Locale.US).format(z).toUpperCase(Locale.US));
                    text.append(String.format(pad, line)).append('\n');
                }
                Path out = root.toPath().resolve(templates.relativize(p).toString());
                Files.createDirectories(out.getParent());
                Files.write(out, text.toString().getBytes(StandardCharsets.US_ASCII));
            }
        }
        // Frames sit on whole five-minute marks (a report at 12:07:30 gives 12:05:00); real scans
        // come at uneven times.
        long last = report - Math.floorMod(report, 300_000L);
        for (Object[] site : SITES) {
            String code = (String) site[0];
            File sti = new File(root, STI + code.toLowerCase(Locale.US) + "/sn.last");
            if (sti.isFile())
                images(root, code, (Double) site[1], (Double) site[2], storms(new String(Files.readAllBytes(sti.toPath()), StandardCharsets.US_ASCII)), report, last);
        }
    }

    /** Four frames five minutes apart ending at last: RIDGE N0R GIFs and IEM N0Q PNGs with world files. */
    static void images(File root, String code, double lat, double lon, List<double[]> storms, long report, long last) throws IOException {
        double ulLon = lon - W / 2 * DX, ulLat = lat + H / 2 * DY;
        String world = String.format(Locale.US, "%.6f\n0.0\n0.0\n%.6f\n%.6f\n%.6f\n", DX, -DY, ulLon, ulLat);
        File ridge = new File(root, "radar.weather.gov/ridge/RadarImg/N0R/" + code);
        ridge.mkdirs();
        for (File old : ridge.listFiles((d, n) -> n.endsWith(".gif")))
            old.delete(); // frames from an earlier run
        Files.write(new File(ridge.getParentFile(), code + "_N0R_0.gfw").toPath(), world.getBytes(StandardCharsets.US_ASCII));
        for (int k = 3; k >= 0; k--) {
            ZonedDateTime t = Instant.ofEpochMilli(last - k * 300_000L).atZone(ZoneOffset.UTC);
            BufferedImage img = frame(lat, lon, ulLat, ulLon, storms, (t.toInstant().toEpochMilli() - report) / 3.6e6);
            ImageIO.write(img, "gif", new File(ridge, code + "_" + DateTimeFormatter.ofPattern("yyyyMMdd_HHmm").format(t) + "_N0R.gif"));
            File archive = new File(root, "mesonet.agron.iastate.edu/archive/data/" + DateTimeFormatter.ofPattern("yyyy/MM/dd").format(t) + "/GIS/ridge/" + code + "/N0Q");
            archive.mkdirs();
            String base = code + "_N0Q_" + DateTimeFormatter.ofPattern("yyyyMMddHHmm").format(t);
            // The RIDGE 16-level frame is reused as N0Q, whose real images step by 0.5 dBZ.
            ImageIO.write(img, "png", new File(archive, base + ".png"));
            // ArchiveRadarSource asks for <base>.png and <base>.wld
            Files.write(new File(archive, base + ".wld").toPath(), world.getBytes(StandardCharsets.US_ASCII));
        }
    }

    /** Storm blobs moved along their forecast motion to hours after the report (negative: earlier); NEW storms grow. */
    static BufferedImage frame(double lat0, double lon0, double ulLat, double ulLon, List<double[]> storms, double hours) {
        byte[] r = new byte[16], g = new byte[16], b = new byte[16];
        for (int i = 0; i < 16; i++) {
            r[i] = (byte) (PALETTE[i] >> 16);
            g[i] = (byte) (PALETTE[i] >> 8);
            b[i] = (byte) PALETTE[i];
        }
        BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_BYTE_INDEXED, new IndexColorModel(8, 16, r, g, b, 0));
        WritableRaster px = img.getRaster(); // starts all 0 = transparent
        for (int n = 0; n < storms.size(); n++) {
            double[] s = storms.get(n); // azimuth, range nm, from-direction (NaN if NEW), speed kt, max dBZ
            boolean isNew = Double.isNaN(s[2]);
            double heading = isNew ? 0 : Math.toRadians((s[2] + 180) % 360);
            double[] c = offset(lat0, lon0, s[0], s[1] * 1.852);
            if (!isNew)
                c = offset(c[0], c[1], Math.toDegrees(heading), s[3] * hours * 1.852);
            double along = isNew ? Math.max(2, 7 * (1 + 2 * hours)) : 16, across = isNew ? along : 9;
            for (int y = 0; y < H; y++) {
                double lat = ulLat - (y + 0.5) * DY, north = (lat - c[0]) * 110.57;
                if (Math.abs(north) > along + 2)
                    continue;
                for (int x = 0; x < W; x++) {
                    double east = (ulLon + (x + 0.5) * DX - c[1]) * 111.32 * Math.cos(Math.toRadians(lat));
                    double u = east * Math.sin(heading) + north * Math.cos(heading), v = east * Math.cos(heading) - north * Math.sin(heading);
                    double rr = Math.hypot(u / along, v / across) * (1 + 0.12 * Math.sin(5 * Math.atan2(v, u) + n));
                    if (rr < 1)
                        px.setSample(x, y, 0, Math.max(px.getSample(x, y, 0), Math.min(15, (int) ((10 + (s[4] - 10) * (1 - rr * rr)) / 5))));
                }
            }
        }
        return img;
    }

    /** The storms of a storm structure report, read with the same columns as StormDataParser.parseStormDetails. */
    static List<double[]> storms(String sti) {
        List<double[]> storms = new ArrayList<>();
        int id = sti.indexOf("STORM ID") + 16, az = sti.indexOf("AZ/RAN", id) + 10, mv = sti.indexOf("FCST MVT", az) + 10, dbz = sti.indexOf("DBZM HGT", mv) + 11;
        for (; !sti.substring(id, id + 2).equals("  "); id += 10, az += 10, mv += 10, dbz += 10) {
            boolean isNew = sti.startsWith("NEW", mv + 3);
            storms.add(new double[] { num(sti, az, 3), num(sti, az + 4, 3), isNew ? Double.NaN : num(sti, mv, 3),
                    isNew ? 0 : num(sti, mv + 4, 3), num(sti, dbz, 2) });
        }
        return storms;
    }

    private static double num(String s, int at, int len) {
        return Double.parseDouble(s.substring(at, at + len).trim());
    }

    /** Point at distance km along azimuth degrees from lat, lon (sphere). */
    static double[] offset(double lat, double lon, double azimuth, double km) {
        double p1 = Math.toRadians(lat), d = km / 6371.0, a = Math.toRadians(azimuth);
        double p2 = Math.asin(Math.sin(p1) * Math.cos(d) + Math.cos(p1) * Math.sin(d) * Math.cos(a));
        double l2 = Math.toRadians(lon) + Math.atan2(Math.sin(a) * Math.sin(d) * Math.cos(p1), Math.cos(d) - Math.sin(p1) * Math.sin(p2));
        return new double[] { Math.toDegrees(p2), Math.toDegrees(l2) };
    }

    /** stubs/data, or the folder -Dstandin.data names. */
    static File templates() {
        return new File(System.getProperty("standin.data", "stubs/data"));
    }
}
