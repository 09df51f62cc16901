// Stand-in for the app's bundled FTP client, which is not available here: an adapter that hands
// each call on to commons-net's FTPClient.
package a.a.a.a.a;

import org.apache.commons.net.ftp.FTPClient;

import java.io.IOException;
import java.io.InputStream;

public class b {
    private final FTPClient ftp = new FTPClient();

    public void a(String host) throws IOException {
        ftp.connect(host);
    }

    public void b() throws IOException {
        ftp.disconnect();
    }

    public void b(int connectTimeout) {
        ftp.setConnectTimeout(connectTimeout);
    }

    public boolean c() {
        return ftp.isConnected();
    }

    public void c(int timeout) {
        ftp.setDefaultTimeout(timeout);
    }

    public boolean d(String user, String password) throws IOException {
        return ftp.login(user, password);
    }

    public boolean i(String directory) throws IOException {
        return ftp.changeWorkingDirectory(directory);
    }

    public InputStream j(String file) throws IOException {
        return ftp.retrieveFileStream(file);
    }

    public void o() {
        ftp.enterLocalPassiveMode();
    }

    public boolean p() throws IOException {
        return ftp.completePendingCommand();
    }
}
