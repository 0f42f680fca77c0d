/*
 * Shared thread factory that wraps each Runnable in a new, unstarted thread named
 * ProcessStablePhenotypeFlag.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ProcessThreadFactory implements ThreadFactory {
    public static final ProcessThreadFactory INSTANCE = new ProcessThreadFactory();

    @Override
    public Thread newThread(Runnable r) {
        // Reading the field makes sure PhenotypeFlags is initialized.
        Object lock = PhenotypeFlags.LOCK;
        return new Thread(r, "ProcessStablePhenotypeFlag");
    }
}
