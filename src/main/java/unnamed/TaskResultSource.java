/*
 * Owns a SettingsTask that completes once, with either a result or an exception. The adapter
 * constructor also registers a completion listener on the adapter's pending task. That listener
 * runs on CallbackExecutors.DIRECT and links the task back to this source through a
 * BillingResultHandler.
 */
package unnamed;

public final class TaskResultSource {
    public final SettingsTask task = new SettingsTask();

    public TaskResultSource(CallbackAdapter adapter) {
        BillingResultHandler billingResultHandler = new BillingResultHandler(this);
        // getClass forces a null check on adapter before it is used.
        adapter.getClass();
        AdapterCompletionListener completionListener = new AdapterCompletionListener(adapter, billingResultHandler);
        ((SettingsTask) adapter.pendingTask).addCompleteListener(CallbackExecutors.DIRECT, completionListener);
    }

    public final void setException(Exception exception) {
        SettingsTask task = this.task;
        task.getClass();
        Checks.checkNotNull(exception, "Exception must not be null");
        synchronized (task.lock) {
            // Only the first completion counts; once complete is set, later exceptions are
            // ignored.
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.exception = exception;
        }
        // Callbacks are dispatched after the lock is released, so they run without holding
        // task.lock.
        task.callbacks.dispatch(task);
    }

    public final void setResult(Object obj) {
        this.task.setResult(obj);
    }

    public TaskResultSource() {}
}
