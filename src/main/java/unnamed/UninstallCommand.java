package unnamed;

import java.io.File;

/**
 * The root shell command removing the head of UninstallManager's queue: "pm uninstall" for a user
 * app, "rm" of the APK for a system app. When it ends, however it ends, the manager goes on with
 * the next package on the main thread.
 */
public final class UninstallCommand extends Command {
    public final UninstallManager manager;
    public final boolean system;
    public final String sourceDir;
    public final String packageName;

    public UninstallCommand(UninstallManager manager, String[] command, boolean system, String sourceDir, String packageName) {
        super(0, false, command);
        this.manager = manager;
        this.system = system;
        this.sourceDir = sourceDir;
        this.packageName = packageName;
    }

    @Override
    public void onExit(int exitCode) {
        // A system app is gone once its APK is; it stays listed until the device restarts, which
        // onFinished then asks for.
        if (system && !new File(sourceDir).exists()) {
            manager.uninstalled = true;
        }
        next();
    }

    @Override
    public void onEnd() {
        next();
    }

    private void next() {
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                manager.uninstallNext();
            }
        });
    }
}
