/*
 * Picks the process-wide FlagsProvider once, when the class loads. The provider list it iterates
 * is an empty array, so the lookup finds nothing and flagsService becomes a new default
 * FlagsProvider.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class FlagsServiceLoader {
    public static final FlagsProvider flagsService;

    static {
        // Disk reads are allowed during the lookup; the finally block restores the previous thread
        // policy even if the lookup throws.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        FlagsProvider flagsProxy;
        try {
            Iterator iter;
            try {
                iter = Arrays.asList(new FlagsProvider[0]).iterator();
            } catch (Throwable e) {
                throw new ServiceConfigurationError(e.getMessage(), e);
            }
            if (iter.hasNext()) {
                flagsProxy = (FlagsProvider) iter.next();
                Conditions.checkArgument("Expected at most one FlagsService", !iter.hasNext());
            } else {
                flagsProxy = null;
            }
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }

        // No registered implementation: fall back to the default one
        if (flagsProxy == null) {
            flagsProxy = new FlagsProvider();
        }
        flagsService = flagsProxy;
    }
}
