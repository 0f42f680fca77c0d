/*
 * On class load, builds an authenticator, sets its b field to 0 and installs it as the
 * process-wide default for java.net connections.
 */
package unnamed;

import java.net.Authenticator;

/**
 * Installs the default {@link java.net.Authenticator}.
 */
public final class AuthenticatorInstaller {
    public static final ThreadLocal threadLocalHolder = new ThreadLocal<>();

    static {
        org.jsoup.helper.a authenticator = new org.jsoup.helper.a();
        authenticator.b = 0;

        Authenticator.setDefault(authenticator);
    }
}
