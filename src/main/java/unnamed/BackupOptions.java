package unnamed;

import com.tordatia.appmanager.core.library.RootNativeLibraryHelper;

/** The data backup/restore way for one task run: through the native root helper when it is installed. */
public final class BackupOptions {
    public final boolean libraryAvailable = RootNativeLibraryHelper.getInstance().isAvailable();
}
