/*
 * Receives intents and JobScheduler job parameters, and answers whether a message type is enabled.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallbacks {
    void handleIntent(Intent intent);

    boolean isEnabled(int msgType);

    void handleJob(JobParameters params);
}
