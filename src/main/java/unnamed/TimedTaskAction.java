/*
 * Task that forwards one call to the owner's MeasurementService when it runs, with mode fixed by
 * the constructor used. Mode 0 requests conditional user properties for the two strings and
 * delivers them to a PropertyCallback. Mode 1 sets the current screen from a zzdd activity info
 * and passes the inherited startWallTime. Both constructors pass true to TimedTask.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdd;

import java.util.Objects;

public final class TimedTaskAction extends TimedTask
{
    public final int mode;
    public final Object payload;
    public final String firstArg;
    public final String secondArg;
    public final TaskOwner owner;

    public TimedTaskAction(TaskOwner owner, String firstArg, String secondArg, PropertyCallback callback)
    {
        super(owner, true);
        mode = 0;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        payload = callback;
        this.owner = owner;
    }

    public TimedTaskAction(TaskOwner owner, zzdd payload, String firstArg, String secondArg)
    {
        super(owner, true);
        mode = 1;
        this.payload = payload;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public final void doWork()
    {
        // The service is read from owner when the task runs, not at construction, and checkNotNull
        // is applied to it before each call.
        switch(mode)
        {
            case 0:
                MeasurementService service = owner.service;
                DrawableUtils.checkNotNull(service);
                service.getConditionalUserProperties(firstArg, secondArg, (PropertyCallback)payload);
                return;
            default:
                MeasurementService screenService = owner.service;
                DrawableUtils.checkNotNull(screenService);
                screenService.setCurrentScreenByScionActivityInfo((zzdd)payload, firstArg, secondArg, startWallTime);
        }
    }

    /**
     * In mode 0 a cancelled task still answers its callback, with null, so the callback gets a
     * result even though no request was made. Mode 1 does nothing on cancel.
     */
    @Override
    public void onCancelled()
    {
        switch(mode)
        {
            case 0:
                PropertyCallback callback = (PropertyCallback)payload;
                callback.onResult(null);
                break;
            default:
                break;
        }
    }
}
