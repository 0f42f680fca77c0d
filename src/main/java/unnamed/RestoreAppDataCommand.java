/*
 * Runs a restoreAppData command line, built by the root native helper from the backup and app
 * paths. Output lines that start with "Progress: " become integer progress reports for the
 * repository's listener.
 */
package unnamed;

import com.tordatia.appmanager.core.library.RootNativeLibraryHelper;
import com.tordatia.appmanager.repository.DataRestorer;

public final class RestoreAppDataCommand extends ShellCommand {
    public final DataRestorer repository;

    public RestoreAppDataCommand(DataRestorer repository, String backupPath, String sourceDir, String dataDir, String user, String cacheDir, String externalCacheDir) {
        super(RootNativeLibraryHelper.getInstance().getCmdLine(
                "restoreAppData",
                backupPath,
                sourceDir,
                dataDir,
                user,
                cacheDir,
                externalCacheDir
        ));
        this.repository = repository;
        this.mode = 0;
    }

    @Override
    public final void onOutput(String line) {
        if (line != null) {
            // The prefix is 10 characters, so "Progress: 42" gives "42" and then
            // reportProgress(42); all other lines are ignored.
            if (line.startsWith("Progress: ")) {
                line = line.substring(10);
                try {
                    int value = Integer.parseInt(line);
                    repository.progressListener.reportProgress(value);
                } catch (Exception ex) {
                    ErrorReporter.report(ex);
                }
            }
        }
    }
}
