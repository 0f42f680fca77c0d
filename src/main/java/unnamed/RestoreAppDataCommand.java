package unnamed;

import com.tordatia.appmanager.core.library.RootNativeLibraryHelper;
import com.tordatia.appmanager.repository.RepositoryJob;

public final class RestoreAppDataCommand extends ShellCommand {
    public final RepositoryJob repository;

    public RestoreAppDataCommand(RepositoryJob repository, String packageName, String uid, String fileList, String user, String backuperClass, String params) {
        super(RootNativeLibraryHelper.getInstance().getCmdLine(
                "restoreAppData",
                packageName,
                uid,
                fileList,
                user,
                backuperClass,
                params
        ));
        this.repository = repository;
        this.mode = 0;
    }

    @Override
    public final void onOutput(String line) {
        // Null lines and lines without the progress prefix are ignored.
        if (line != null) {
            if (line.startsWith("Progress: ")) {
                // 10 is the length of "Progress: ". The rest must be a plain integer out of 100.
                // Parse failures are reported and the line is then dropped.
                line = line.substring(10);
                try {
                    int value = Integer.parseInt(line);
                    repository.progressListener.onProgress(value, 100);
                } catch (Exception ex) {
                    ErrorReporter.report(ex);
                }
            }
        }
    }
}
