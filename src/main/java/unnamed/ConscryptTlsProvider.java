/*
 * Runs TLS through Conscrypt: each instance builds SSL contexts and socket factories from its own
 * Conscrypt Provider, and sets ALPN protocols and session tickets only on sockets Conscrypt owns.
 * CONSCRYPT_AVAILABLE is computed once at class load by probing for the Conscrypt classes, so it
 * can be read without creating an instance. The trust manager comes from the default trust manager
 * factory, with a shared hostname verifier attached through Conscrypt. Checked exceptions from
 * these JSSE calls leave unwrapped through sneakyThrow.
 */
package unnamed;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.conscrypt.Conscrypt;
import org.conscrypt.ConscryptHostnameVerifier;

public final class ConscryptTlsProvider extends Platform
{
    /**
     * Created per instance; createSslContext asks this provider for its TLS contexts instead of
     * relying on the default JSSE lookup.
     */
    public final Provider provider = Conscrypt.newProvider();

    public static final boolean CONSCRYPT_AVAILABLE;

    static
    {
        // Stays false unless the class probe succeeds and both checks pass; a missing class is
        // caught below and also leaves it false.
        boolean supported = false;

        try
        {
            // Loads Conscrypt$Version without initializing it, through ConscryptSupport's class
            // loader, to probe whether the library is present; absence throws one of the two
            // errors caught below.
            Class.forName("org.conscrypt.Conscrypt$Version", false, ConscryptSupport.class.getClassLoader());
            final boolean conscryptAvailable = Conscrypt.isAvailable() && ConscryptSupport.isSupported();

            if( conscryptAvailable )
                supported = true;
        }
        catch( final NoClassDefFoundError | ClassNotFoundException e )
        {
        }

        CONSCRYPT_AVAILABLE = supported;
    }

    @Override
    public void configureAlpn(final SSLSocket sslSocket, final String hostname, final List<Protocol> protocols)
    {
        // Sockets from any other provider are left untouched.
        if( Conscrypt.isConscrypt( sslSocket ) )
        {
            Conscrypt.setUseSessionTickets( sslSocket, true );

            // Copies the list and drops HTTP_1_0, keeping the order of the rest; for example
            // [HTTP_1_0, X] becomes an array holding only X's protocolName.
            final String[] applicationProtocols = new ArrayList<>( protocols )
                    .stream()
                    .filter( p -> p != Protocol.HTTP_1_0 )
                    .map( protocol -> protocol.protocolName )
                    .toArray( String[]::new );

            Conscrypt.setApplicationProtocols( sslSocket, applicationProtocols );
        }
    }

    @Override
    public String getAlpnProtocol( final SSLSocket sslSocket )
    {
        // Null is returned for sockets that are not Conscrypt sockets.
        return Conscrypt.isConscrypt( sslSocket ) ?
                Conscrypt.getApplicationProtocol( sslSocket ) :
                null;
    }

    @Override
    public SSLContext createSslContext() throws NoSuchAlgorithmException
    {
        final SSLContext sslContext = SSLContext.getInstance( "TLS", provider );
        return sslContext;
    }

    @Override
    public SSLSocketFactory newSslSocketFactory( final X509TrustManager trustManager )
    {
        try
        {
            final SSLContext sslContext = createSslContext();
            // Null key managers and a null random make init use its defaults; only the given trust
            // manager decides which server certificates are accepted.
            sslContext.init( null, new TrustManager[] { trustManager }, null );
            final SSLSocketFactory socketFactory = sslContext.getSocketFactory();

            return socketFactory;
        }
        catch( final Throwable e )
        {
            // getInstance and init failures, checked ones included, leave here unwrapped.
            throw sneakyThrow( e );
        }
    }

    @Override
    public X509TrustManager platformTrustManager()
    {
        try
        {
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init( ( KeyStore ) null );
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // Exactly one X509TrustManager is accepted; any other result, an empty array included,
            // fails with the array's contents in the message.
            if( trustManagers.length != 1 || !( trustManagers[0] instanceof X509TrustManager ) )
                throw new IllegalStateException( "Unexpected default trust managers: " + Arrays.toString( trustManagers ) );

            final X509TrustManager trustManager = ( X509TrustManager ) trustManagers[0];
            // The cast throws if the shared verifier is not a ConscryptHostnameVerifier, and the
            // catch below rethrows that.
            Conscrypt.setHostnameVerifier( trustManager, ( ConscryptHostnameVerifier ) HostnameVerifierHolder.VERIFIER );

            return trustManager;
        }
        catch( final Throwable e )
        {
            throw sneakyThrow( e );
        }
    }

    // rethrows any exception, checked ones included, without wrapping it
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException sneakyThrow( final Throwable thrown ) throws T
    {
        // The cast to T is erased, so the original exception is thrown as is; the RuntimeException
        // return type only lets callers write throw sneakyThrow(e).
        throw ( T ) thrown;
    }
}
