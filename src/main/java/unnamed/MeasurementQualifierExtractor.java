/*
 * A stateless function, shared through INSTANCE, that casts its argument to zzoh and returns its q
 * field.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzoh;

import java.util.function.Function;

public final class MeasurementQualifierExtractor implements Function {

    public static final MeasurementQualifierExtractor INSTANCE = new MeasurementQualifierExtractor();

    @Override
    public final Object apply(Object value) {
        return ((zzoh) value).q;
    }
}
