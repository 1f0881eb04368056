package au.com.lannelio.easywsdl;

import java.net.Proxy;

/**
 * OKServiceConnection to https://host[:port]/file; the JVM's or platform's trusted certificates apply.
 */
public class OKHttpsServiceConnection extends OKServiceConnection {

    public OKHttpsServiceConnection(Proxy proxy, String host, int port, String file, int timeout) {
        super(proxy, "https://" + host + (port > 0 ? ":" + port : "") + file, timeout);
    }
}
