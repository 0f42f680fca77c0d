/*
 * Consumer whose accept never returns normally: kind 0 raises a NullPointerException for null and
 * ClassCastException for any other value, and other kinds raise the error built by
 * StringUtils.unexpectedValue.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzvr;

import java.util.function.Consumer;

public final class NullCheckConsumer implements Consumer {
    public final int kind;

    public NullCheckConsumer(int num) {
        this.kind = num;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj == null) {
                    zzvr defaults = MeasurementDefaults.VALUE;
                    throw null;
                }
                throw new ClassCastException();
            default:
                throw StringUtils.unexpectedValue(obj);
        }
    }
}
