/*
 * Provides one fixed Android Account named "shared" of type "mobstore".
 */
package unnamed;

import android.accounts.Account;

public abstract class SharedAccounts {
    public static final Account SHARED_ACCOUNT = new Account("shared", "mobstore");
}
