package unnamed;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

/**
 * Library roles R8 merged into ApkImportFooter, moved here unchanged (stays out of the build):
 * Firebase components (DependencyProvider/ComponentSource: getService, getSet, getProvider...,
 * getInstance, getDeferred..., getDependencySetOf), Retrofit (findCallAdapter, next*Converter,
 * validateConverters) and datatransport (transformImage). The class was declared
 * "implements ResultCallback2, ComponentSource, DependencyProvider".
 */
final class ApkImportFooterLib {
    /**
     * Returns the service for type only when its key is in the declared set held in packageName.
     * Marker requests always get a new RestrictedMarker.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getService(Class<T> type) {
        // Each accessor checks its own declared set. Instances and services use packageName, sets
        // use donateButton, deferred values use facebookButton and providers use rootView.
        if (!((Set<?>) packageName).contains(DependencyKey.of(type))) {
            ResponseHandler.throwUndeclaredDependency(type,
                    "Attempting to request an undeclared dependency ",
                    ".");
            // Reached only if throwUndeclaredDependency returns normally.
            return null;
        }

        // The delegate is queried before the Marker check, so the lookup runs for Marker too.
        T instance = ((DependencyProvider) rateUsButton).getService(
                type);
        if (type.equals(Marker.class)) {
            // Marker requests get a restricted stand-in instead of the underlying instance
            Marker marker = (Marker) instance;
            return (T) new RestrictedMarker(marker);
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Set<T> getSet(DependencyKey<T> qualified) {
        if (!((Set<DependencyKey<?>>) donateButton).contains(qualified)) {
            ResponseHandler.throwUndeclaredDependency(qualified,
                    "Attempting to request an undeclared dependency Set<", ">.");
            return null;
        }
        return ((DependencyProvider) rateUsButton).getSet(qualified);
    }

    /**
     * Goes through getProvider, so the Provider declaration set applies, not the instance set.
     */
    @Override
    public <T> ValueSupplier<T> getProviderForClass(Class<T> type) {
        return getProvider(DependencyKey.of(type));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> DeferredHolder<T> getDeferred(DependencyKey<T> qualified) {
        if (!((Set<DependencyKey<?>>) facebookButton).contains(qualified)) {
            ResponseHandler.throwUndeclaredDependency(qualified,
                    "Attempting to request an undeclared dependency Deferred<",
                    ">.");
            return null;
        }
        return ((DependencyProvider) rateUsButton).getDeferred(qualified);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> ValueSupplier<T> getProvider(DependencyKey<T> qualified) {
        if (!((Set<DependencyKey<?>>) rootView).contains(qualified)) {
            ResponseHandler.throwUndeclaredDependency(qualified,
                    "Attempting to request an undeclared dependency Provider<",
                    ">.");
            return null;
        }
        return ((DependencyProvider) rateUsButton).getProvider(qualified);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getInstance(DependencyKey<T> qualified) {
        if (!((Set<DependencyKey<?>>) packageName).contains(qualified)) {
            ResponseHandler.throwUndeclaredDependency(qualified,
                    "Attempting to request an undeclared dependency ",
                    ".");
            return null;
        }
        return ((DependencyProvider) rateUsButton).getInstance(qualified);
    }

    /**
     * Searches only the factories after the first null entry, and the first non-null adapter wins,
     * so list order sets priority. Example: [A, null, B, C] gives start 2, so only B and C are
     * tried.
     */
    @SuppressWarnings("unchecked")
    public CallAdapter<?, ?> findCallAdapter(
            Type returnType, Annotation[] annotations) {
        Objects.requireNonNull(returnType, "returnType == null");
        Objects.requireNonNull(annotations, "annotations == null");
        List<Step> factories = (List<Step>) rateUsButton;
        // indexOf returns -1 when there is no null entry, so start becomes 0 and the whole list is
        // searched.
        final int start = factories.indexOf(null) + 1;
        for (int i = start, count = factories.size(); i < count; i++) {
            CallAdapter<?, ?> adapter =
                    factories.get(i).createAdapter(returnType, annotations);
            if (adapter != null) {
                return adapter;
            }
        }
        StringBuilder builder = new StringBuilder("Could not locate call adapter for ")
                .append(returnType)
                .append(".\n");
        builder.append("  Tried:");
        // Lists the same range the search covered.
        for (int i = start, count = factories.size(); i < count; i++) {
            builder.append("\n   * ").append(factories.get(i).getClass().getName());
        }
        throw new IllegalArgumentException(builder.toString());
    }

    public <T> DeferredHolder<T> getDeferredOf(final Class<T> type) {
        return getDeferred(DependencyKey.of(type));
    }

    /**
     * Uses the same skip-past-the-first-null search as findCallAdapter, over the list in
     * donateButton.
     */
    @SuppressWarnings("unchecked")
    public ValueMapper nextRequestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
        Objects.requireNonNull(type, "type == null");
        Objects.requireNonNull(methodAnnotations, "methodAnnotations == null");
        List<ConverterFactory> converterFactories = ((List<ConverterFactory>) donateButton);

        final int start = converterFactories.indexOf(null) + 1;
        for (int i = start, count = converterFactories.size(); i < count; i++) {
            ValueMapper<?, ?> converter =
                    converterFactories.get(i).createRequestConverter(type);
            if (converter != null) {
                return converter;
            }
        }

        StringBuilder builder = new StringBuilder("Could not locate RequestBody converter for ")
                .append(type)
                .append(".\n");
        builder.append("  Tried:");
        for (int i = start, count = converterFactories.size(); i < count; i++) {
            builder.append("\n   * ").append(converterFactories.get(i).getClass().getName());
        }
        throw new IllegalArgumentException(builder.toString());
    }

    /**
     * Uses the same search rule as nextRequestBodyConverter. The factories also receive this
     * object.
     */
    @SuppressWarnings("unchecked")
    public ValueMapper nextResponseBodyConverter(Type type, Annotation[] annotations) {
        Objects.requireNonNull(type, "type == null");
        Objects.requireNonNull(annotations, "annotations == null");

        List<ConverterFactory> converterFactories = ((List<ConverterFactory>) donateButton);
        for (int i = converterFactories.indexOf(null) + 1, count = converterFactories.size(); i < count; i++) {
            ValueMapper<?, ?> converter =
                    converterFactories.get(i).createResponseConverter(type, annotations, this);
            if (converter != null) {
                return converter;
            }
        }
        StringBuilder builder = new StringBuilder("Could not locate ResponseBody converter for ")
                .append(type)
                .append(".\n");
        builder.append("  Tried:");
        // Recomputes the start index, which matches the search loop as long as the list is not
        // changed in between.
        for (int i = converterFactories.indexOf(null) + 1, count = converterFactories.size(); i < count; i++) {
            builder.append("\n   * ").append(converterFactories.get(i).getClass().getName());
        }
        throw new IllegalArgumentException(builder.toString());
    }

    /**
     * Builds an ImageResult from both clock readings, transformId and the transformer's output,
     * which must be a byte[]. It then runs it on the bundle's executor at the request's priority.
     * A null transformer is reported through throwNullPointer.
     */
    public void transformImage(SessionRequest request, ErrorListener callback) {
        JsonConfig config = (JsonConfig) rateUsButton;
        EventList list = (EventList) packageName;
        String transformId = (String) rootView;
        Transformer transform = (Transformer) donateButton;
        if (transform != null) {
            EncodingHolder encodingHolder = (EncodingHolder) facebookButton;
            ServiceBundle transformation = config.serviceBundle;
            EventList options = list.withPriority(request.priority);
            DonateViews builder = new DonateViews();
            builder.metadata = new HashMap<>();
            builder.eventMillis = config.eventClock.getTime();
            builder.uptimeMillis = config.uptimeClock.getTime();
            builder.name = transformId;
            builder.payload = new EncodedPayload(encodingHolder,
                    (byte[]) transform.apply(request.event));
            builder.code = null;
            ImageResult result = builder.build();
            transformation.executor.execute(new SwitchRunnable(transformation, options, callback, result, 1));
            return;
        }
        MultiTypeHandler.throwNullPointer("Null transformer");
    }

    public <T> Set<T> getDependencySetOf(final Class<T> type) {
        return getSet(DependencyKey.of(type));
    }

    /**
     * Requires only type to be non-null, and touches every factory in the list.
     */
    @SuppressWarnings("unchecked")
    public void validateConverters(Type type, Annotation[] annotations) {
        Objects.requireNonNull(type, "type == null");

        List<ConverterFactory> converterFactories = ((List<ConverterFactory>) donateButton);
        for (int i = 0, count = converterFactories.size(); i < count; i++) {
            converterFactories.get(i).getClass();
        }
    }

}
