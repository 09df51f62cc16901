// Stand-in for the NWS FTP server tgftp.nws.noaa.gov: an Apache FtpServer that serves a local folder
// read-only to the anonymous user, with passive mode on 127.0.0.1.
package standin;

import java.io.File;
import java.io.IOException;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

public final class FtpStandIn {

    private final FtpServer server;

    private FtpStandIn(FtpServer server) {
        this.server = server;
    }

    /** Serves root (the FTP "/") on 127.0.0.1:port; "anonymous" logs in with any password. */
    public static FtpStandIn start(File root, int port) throws IOException {
        try {
            DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
            // Passive data connections are offered on loopback only, so only clients on this
            // machine can fetch files, unlike the public server, which is reached over the
            // internet.
            data.setPassiveAddress("127.0.0.1");
            data.setPassiveExternalAddress("127.0.0.1");
            ListenerFactory listener = new ListenerFactory();
            listener.setServerAddress("127.0.0.1");
            listener.setPort(port);
            listener.setIdleTimeout(60);
            listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());

            UserManager users = new PropertiesUserManagerFactory().createUserManager(); // in memory
            BaseUser anonymous = new BaseUser(); // no WritePermission: read-only
            anonymous.setName("anonymous");
            anonymous.setHomeDirectory(root.getAbsolutePath());
            anonymous.setEnabled(true);
            users.save(anonymous);

            FtpServerFactory factory = new FtpServerFactory();
            factory.addListener("default", listener.createListener());
            factory.setUserManager(users);
            FtpServer server = factory.createServer();
            server.start();
            return new FtpStandIn(server);
        } catch (FtpException | RuntimeException e) {
            throw new IOException("FTP stand-in could not start on port " + port, e);
        }
    }

    public void stop() {
        server.stop();
    }
}
