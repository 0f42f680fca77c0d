package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

/**
 * A base client that keeps the scopes taken from its client settings.
 */
public abstract class ScopedGmsClient extends GmsClientBase
        implements ApiClient {

    /**
     * The same set instance as the client settings' allScopes; it is not copied.
     */
    public final Set scopes;

    /**
     * Creates a client of a particular sub-class.
     *
     * @param context The context to use for environment-dependent resources.
     * @param looper The looper to use when invoking callbacks.
     * @param clientSettings A {@link BackupViewBinding} object holding the session id and scopes.
     * @param connectedListener A {@link ConnectionListener}; must not be null.
     * @param connectionFailedListener A {@link ConnectionFailedListener}; must not be null.
     */
    public ScopedGmsClient(Context context, Looper looper, int gmsService,
                           BackupViewBinding clientSettings,
                           ConnectionListener connectedListener,
                           ConnectionFailedListener connectionFailedListener) {
        // Both listeners are checked for null before being wrapped, and the session id from the
        // client settings is passed up.
        super(
                context,
                looper,
                ClientKeyCache.forContext(context),
                ApiInstance.instance,
                gmsService,
                new CallbackAdapter(0,
                        (ConnectionListener) DrawableUtils.checkNotNull(connectedListener)),
                new AdapterListener(29,
                        (ConnectionFailedListener) DrawableUtils.checkNotNull(connectionFailedListener)),
                (String) clientSettings.clientSessionId);
        Set scopeNames = (Set) clientSettings.allScopes;

        Set validated = scopeNames;

        for (Scope s : (Set<Scope>) scopeNames) {
            if (!validated.contains(s)) {
                MultiTypeAdapter.throwIllegalState("Expanding scopes is not permitted, use implied scopes instead");
            }
        }

        scopes = validated;
    }

    /**
     * Returns the scopes while {@link #isConnecting()} holds, else an empty set.
     */
    @Override
    public final Set getScopes() {
        // Outside isConnecting this returns an empty immutable set rather than null.
        return isConnecting() ? scopes : Collections.EMPTY_SET;
    }

    /**
     * Gets the scopes configured for this client.
     *
     * @return The scopes for this client. The returned set must not
     *     be mutated.
     */
    @Override
    public final Set getScopesForConnectionlessNonSignIn() {
        // Returns the shared set itself. Callers must not change it, because the client settings
        // hold the same instance.
        return scopes;
    }

    /**
     * This client has no account.
     *
     * @return always null.
     */
    @Override
    public final Account getAccount() {
        return null;
    }
}
