/*
 * Handles TLS sockets for one platform. It reports whether it applies to a socket and is supported
 * here, configures TLS for a hostname and list, and reads the selected protocol.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface TlsSocketAdapter {
    boolean matchesSocket(SSLSocket socket);

    boolean isSupported();

    String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException;

    void configureTls(SSLSocket socket, String hostname, List list) throws IOException, NoSuchMethodException;
}
