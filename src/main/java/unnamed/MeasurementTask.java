/*
 * Timed task that runs one action against its owner's measurement service, chosen by type. Type 0
 * sets a conditional user property from a Bundle, 1 uploads batches and reports back through a
 * BatchCallback, 2 logs an exception as lost collection data, and any other type registers an
 * event listener. The service is read from the owner when the task runs, not when it is built.
 */
package unnamed;

import android.os.Bundle;

public final class MeasurementTask extends TimedTask {
    public final int type;
    public final Object payload;
    public final TaskOwner connector;

    public MeasurementTask(TaskOwner taskOwner, Object payload, int type) {
        // Passes true to TimedTask, whereas the exception constructor passes false.
        super(taskOwner, true);
        this.type = type;
        this.payload = payload;
        this.connector = taskOwner;
    }

    @Override // unnamed.TimedTask
    public final void doWork() {
        int type = this.type;
        TaskOwner taskOwner = this.connector;
        Object payload = this.payload;
        // Each branch casts the payload to the type it expects, so a mismatched payload fails with
        // ClassCastException.
        switch (type) {
            case 0: {
                MeasurementService service = taskOwner.service;
                DrawableUtils.checkNotNull(service);
                service.setConditionalUserProperty((Bundle) payload, startWallTime);
                return;
            }
            case 1: {
                MeasurementService service = taskOwner.service;
                DrawableUtils.checkNotNull(service);
                service.retrieveAndUploadBatches(new BatchCallback(this, (BatchRecord) payload));
                return;
            }
            case 2: {
                MeasurementService service = taskOwner.service;
                DrawableUtils.checkNotNull(service);
                service.logHealthData(5, "Error with data collection. Data lost.", new ParamValue((Exception) payload), new ParamValue(null), new ParamValue(null));
                return;
            }
            default: {
                MeasurementService service = taskOwner.service;
                DrawableUtils.checkNotNull(service);
                service.registerOnMeasurementEventListener((MeasurementListener) payload);
                return;
            }
        }
    }

    public MeasurementTask(TaskOwner taskOwner, Exception exc) {
        super(taskOwner, false);
        this.type = 2;
        this.payload = exc;
        this.connector = taskOwner;
    }
}
