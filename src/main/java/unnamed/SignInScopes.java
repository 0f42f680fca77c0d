/*
 * Holds one shared AppUiUtils2; the profile and email Scope objects built in the static block are
 * not kept.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class SignInScopes {
    public static final AppUiUtils2 scopes = new AppUiUtils2(0);
    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
