/*
 * Wraps one remote call as a task whose outcome goes to a TaskCompletionSource. runTask hands the
 * client and completion source to the operation nested in the request, and routes remote failures
 * through onStatusFailure. Other runtime failures go straight to the callback. onCompletion
 * records the result in the tracker's map and attaches a completion listener to the callback's
 * task.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

import java.util.Map;
import java.util.Objects;

public final class FeatureCallTask extends BaseCallTask {

    public final TaskCompletionSource callback;
    public final RequestBuilder request;
    public final AppFactory resolver;

    public FeatureCallTask(int i, RequestBuilder request, TaskCompletionSource callback, AppFactory resolver) {
        super(i);
        this.callback = callback;
        this.request = request;
        this.resolver = resolver;
        // Construction is refused when the call type is 2 and the request asks to auto-resolve
        // missing features.
        if (i == 2 && request.autoResolve) {
            MultiTypeAdapter.throwIllegalArgumentMessage(
                    "Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final boolean shouldAutoResolve(RequestContext context) {
        return request.autoResolve;
    }

    @Override
    public final Feature[] getRequiredFeatures(RequestContext context) {
        return (Feature[]) request.features;
    }

    @Override
    public final void onStatusFailure(Status status) {
        // getClass() throws NullPointerException for a null resolver before any exception reaches
        // the callback.
        resolver.getClass();
        // A status whose r field is set becomes a ResolvableApiException so the caller can attempt
        // resolution; otherwise it becomes a plain ApiException.
        ApiException apiException = status.r != null ?
                new ResolvableApiException(status) :
                new ApiException(status);

        callback.setException(apiException);
    }

    @Override
    public final void onFailure(Exception exception) {
        callback.setException(exception);
    }

    @Override
    public final void runTask(RequestContext context) {
        try {
            TaskCompletionSource completionSource = callback;
            try {
                // Lets the remote exception handlers below compile.
                if (false) {
                    throw (DeadObjectException) null;
                }
                RequestBuilder builder = request;
                ApiClient client = context.client;
                ((ParcelWriter) ((RequestBuilder) builder.operation).operation).accept(client, completionSource);
            } catch (DeadObjectException e) {
                throw e;
            } catch (RemoteException e) {
                onStatusFailure(BaseCallTask.statusFromException(e));
            } catch (RuntimeException e) {
                completionSource.setException(e);
            }
        } catch (Throwable t) {
            // Passes any Throwable, checked or not, to the caller without wrapping.
            throw rethrow(t);
        }
    }

    @Override
    public final void onCompletion(ToastUtils tracker, boolean result) {
        ((Map) tracker.results).put(callback, result);
        SettingsTask task = callback.task;
        ToastUtils completion = new ToastUtils(
                tracker, callback, 22, false);

        Objects.requireNonNull(task);
        ServiceHandler executor = TaskExecutors.executor;
        OnCompleteRunnable runnable = new OnCompleteRunnable(executor, completion);
        task.listeners.addListener(runnable);
        task.notifyListeners();
    }

    /**
     * The unchecked cast to the erased T lets a checked Throwable escape without a throws clause.
     * The RuntimeException return type lets callers write "throw rethrow(t)" so the compiler
     * treats the path as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
