/*
 * Recognises SSL sockets and creates TLS delegate adapters for matching ones.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
    boolean matchesSocket(SSLSocket socket);

    TlsSocketAdapter createDelegate(SSLSocket socket) throws NoSuchMethodException;
}
