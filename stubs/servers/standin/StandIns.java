// Stand-in for the whole set of remote servers the app talks to (NWS FTP, RIDGE, IEM, nowCOAST):
// writes the sample data and runs FtpStandIn and HttpStandIn together. With stubs/hosts as
// -Djdk.net.hosts.file the app's real host names reach them.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class StandIns {

    public final File root;
    private final FtpStandIn ftp;
    private final HttpStandIn http;

    private StandIns(File root, FtpStandIn ftp, HttpStandIn http) {
        this.root = root;
        this.ftp = ftp;
        this.http = http;
    }

    /** Fresh data for now in root; FTP on 21 (serving root/tgftp.nws.noaa.gov) and HTTP on 80. */
    public static StandIns startAll(File root) throws IOException {
        return start(root, 21, 80, System.currentTimeMillis());
    }

    public static StandIns start(File root, int ftpPort, int httpPort, long nowMillis) throws IOException {
        SampleData.write(root, nowMillis);
        FtpStandIn ftp = FtpStandIn.start(new File(root, "tgftp.nws.noaa.gov"), ftpPort);
        try {
            return new StandIns(root, ftp, HttpStandIn.start(root, httpPort));
        } catch (IOException | RuntimeException e) {
            ftp.stop();
            throw e;
        }
    }

    public void stop() {
        http.stop();
        ftp.stop();
    }

    /** Usage: StandIns [folder [ftpPort [httpPort]]]; runs until killed. */
    public static void main(String[] args) throws IOException {
        File root = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("standin").toFile();
        int ftpPort = args.length > 1 ? Integer.parseInt(args[1]) : 21, httpPort = args.length > 2 ? Integer.parseInt(args[2]) : 80;
        StandIns s = start(root, ftpPort, httpPort, System.currentTimeMillis());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Serving " + root.getAbsolutePath() + " (FTP " + ftpPort + ", HTTP " + httpPort + "); Ctrl-C stops.");
    }
}
