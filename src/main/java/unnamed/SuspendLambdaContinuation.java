/*
 * One class serves four two-argument suspend lambdas, selected by caseIndex. invoke builds a new
 * instance through create with the same case, the captured object and the call's first argument
 * stored in value, then runs invokeSuspend with KotlinUnit. Case 0 hands the preferences to a
 * captured Invokable. Case 1 tests the value's type and compares its field a with the captured
 * object's. Case 2 checks whether any name in a captured Set is missing from the stored preference
 * keys.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class SuspendLambdaContinuation extends SizedEntry implements KotlinProperty {
    public final int caseIndex;
    public final Object captured;
    /**
     * The lambda's first argument is set by create and read by invokeSuspend.
     */
    public Object value;

    public SuspendLambdaContinuation(Object captured, ValueContext valueContext, int caseIndex) {
        super(2, valueContext);
        this.caseIndex = caseIndex;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (caseIndex) {
            case 0: {
                androidx.datastore.preferences.core.b preferences = (androidx.datastore.preferences.core.b) obj;
                // Case 0 discards the result of invokeSuspend and always returns KotlinUnit, while
                // cases 1 and 2 return it.
                SuspendLambdaContinuation continuation = (SuspendLambdaContinuation) create((ValueContext) obj2, preferences);
                KotlinUnit unit = KotlinUnit.INSTANCE;
                continuation.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                androidx.datastore.core.f1 data = (androidx.datastore.core.f1) obj;
                SuspendLambdaContinuation continuation = (SuspendLambdaContinuation) create((ValueContext) obj2, data);
                KotlinUnit unit = KotlinUnit.INSTANCE;
                return continuation.invokeSuspend(unit);
            }
            case 2: {
                androidx.datastore.preferences.core.b preferences = (androidx.datastore.preferences.core.b) obj;
                SuspendLambdaContinuation continuation = (SuspendLambdaContinuation) create((ValueContext) obj2, preferences);
                KotlinUnit unit = KotlinUnit.INSTANCE;
                return continuation.invokeSuspend(unit);
            }
            default: {
                Stream stream = (Stream) obj;
                SuspendLambdaContinuation continuation = (SuspendLambdaContinuation) create((ValueContext) obj2, stream);
                KotlinUnit unit = KotlinUnit.INSTANCE;
                continuation.invokeSuspend(unit);
                throw null;
            }
        }
    }

    @Override
    public final ValueContext create(ValueContext valueContext, Object obj) {
        switch (caseIndex) {
            case 0: {
                // create always returns a new instance, so the value stored for one call is never
                // shared with another.
                SuspendLambdaContinuation continuation = new SuspendLambdaContinuation((Invokable) this.captured, valueContext, 0);
                continuation.value = obj;
                return continuation;
            }
            case 1: {
                SuspendLambdaContinuation continuation = new SuspendLambdaContinuation((androidx.datastore.core.f1) this.captured, valueContext, 1);
                continuation.value = obj;
                return continuation;
            }
            case 2: {
                SuspendLambdaContinuation continuation = new SuspendLambdaContinuation((Set) this.captured, valueContext, 2);
                continuation.value = obj;
                return continuation;
            }
            default: {
                SuspendLambdaContinuation continuation = new SuspendLambdaContinuation((androidx.privacysandbox.ads.adservices.measurement.d) this.captured, valueContext, 3);
                continuation.value = obj;
                return continuation;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z;
        switch (caseIndex) {
            case 0:
                ResultUtils.throwOnFailure(obj);
                ((Invokable) this.captured).invoke((androidx.datastore.preferences.core.b) this.value);
                return KotlinUnit.INSTANCE;
            case 1: {
                ResultUtils.throwOnFailure(obj);
                androidx.datastore.core.f1 data = (androidx.datastore.core.f1) this.value;
                // True only when value is an androidx.datastore.core.b whose a is at most the
                // captured object's a: for example, 3 against 5 gives true, and 6 against 5 gives
                // false.
                return Boolean.valueOf(data instanceof androidx.datastore.core.b && data.a <= ((androidx.datastore.core.f1) this.captured).a);
            }
            case 2: {
                ResultUtils.throwOnFailure(obj);
                Iterable<androidx.datastore.preferences.core.d> keySet = ((androidx.datastore.preferences.core.b) this.value).a().keySet();
                // Collects the a field of each stored key into a list, presized from the key set
                // with 10 as the fallback.
                ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(keySet, 10));
                for (androidx.datastore.preferences.core.d key : keySet) {
                    arrayList.add(key.a);
                }
                Set set = (Set) this.captured;
                // When the captured set is that exact instance, the result is true without any
                // comparison; an empty set gives false. Example: with stored names [x, y], {x, z}
                // gives true and {x} gives false.
                if (set != androidx.datastore.preferences.j.a) {
                    // True as soon as one requested key is missing from the stored keys
                    if (set == null || !set.isEmpty()) {
                        for (Object element : set) {
                            if (!arrayList.contains((String) element)) {
                                z = true;
                                return Boolean.valueOf(z);
                            }
                        }
                    }
                    z = false;
                    return Boolean.valueOf(z);
                }
                z = true;
                return Boolean.valueOf(z);
            }
            default: {
                ResultUtils.throwOnFailure(obj);
                Stream stream = (Stream) this.value;
                throw null;
            }
        }
    }
}
