/*
 * Uncaught-exception handler that passes each throwable, tagged with the thread name fixed at
 * construction, to the crash controller's reporter on the AppService held by its owner. Because
 * the method is synchronized, concurrent crashes are reported one at a time.
 */
package unnamed;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final CrashOwner owner;
    public final String threadName;

    public CrashHandler(CrashOwner crashOwner, String string) {
        this.owner = crashOwner;
        this.threadName = string;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
        CrashController crashController = ((AppService) this.owner.target).crashController;
        AppService.checkInitialized(crashController);
        crashController.reporter.report(throwable, this.threadName);
    }
}
