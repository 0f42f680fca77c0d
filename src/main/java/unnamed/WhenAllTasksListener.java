/*
 * Combines the outcomes of a fixed number of tasks into one SettingsTask. The success, failure and
 * cancellation (refresh) callbacks each bump a counter under lock and call checkCompletion.
 * checkCompletion settles completionSource once the three counts add up to totalCount.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class WhenAllTasksListener implements OnSuccessListener, OnFailureListener, Refreshable
{

    public final int totalCount;
    public final SettingsTask completionSource;
    public final Object lock = new Object();
    public int successCount;
    public int failureCount;
    public int cancelCount;
    public Exception exception;
    public boolean cancelled;

    public WhenAllTasksListener(int totalCount, SettingsTask tcs)
    {
        this.totalCount = totalCount;
        completionSource = tcs;
    }


    public final void checkCompletion()
    {
        int i = successCount + failureCount + cancelCount;
        if(i == totalCount)
        {
            // A failure outranks cancellation, and with several failures only the last exception
            // is kept. For example, a total of 3 with one failure and two successes gives "1 out
            // of 3 underlying tasks failed".
            if(exception != null)
            {
                // The builder's initial capacity is the two digit counts plus 8 for " out of " and
                // 24 for " underlying tasks failed".
                completionSource.setException(new ExecutionException((new StringBuilder(String.valueOf(failureCount).length() + 8 + String.valueOf(totalCount).length() + 24)).append(failureCount).append(" out of ").append(totalCount).append(" underlying tasks failed").toString(), exception));
                return;
            }
            if(cancelled)
                completionSource.setCanceled();
            else
                completionSource.setResult(null);
        }
    }

    @Override
    public final void refresh()
    {
        synchronized(lock)
        {
            cancelCount++;
            cancelled = true;
            checkCompletion();
        }
    }


    @Override
    public final void onSuccess(Object obj) {
        synchronized (lock) {
            successCount++;
            checkCompletion();
        }
    }

    @Override
    public final void onFailure(Exception exception)
    {
        synchronized(lock)
        {
            failureCount++;
            this.exception = exception;
            checkCompletion();
        }
    }
}
