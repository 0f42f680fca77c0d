/*
 * Lazily computed value whose kind picks the work done on invoke: returning a stored list, calling
 * a provider with SSL peer failures mapped to an empty list, removing a file's path from
 * androidx.datastore.core.f0.d, running a callback, checking a Preferences DataStore file's
 * extension, or obtaining a saved-state view model from a store.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class ProvidedValue extends LambdaBase implements ValueFactory {
    public final int kind;
    public final Object source;

    public ProvidedValue(int kind, Object obj) {
        super(0);
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (List) this.source;
            case 1: {
                List result;
                try {
                    // Lets the catch below compile; the provider may throw it undeclared.
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    result = (List) ((ValueFactory) this.source).invoke();
                } catch (SSLPeerUnverifiedException e) {
                    result = EmptyList.INSTANCE;
                }
                return result;
            }
            case 2: {
                Object lock = androidx.datastore.core.f0.e;
                File file = (File) this.source;
                // The entry is keyed by the file's absolute path string and is removed only while
                // holding f0.e.
                synchronized (lock) {
                    String file2 = file.getAbsolutePath();
                    androidx.datastore.core.f0.d.remove(file2);
                }
                // The side-effect kinds 2 and 3 both return the Unit instance as their result.
                return KotlinUnit.INSTANCE;
            }
            case 3:
                ((Callback) this.source).invoke();
                return KotlinUnit.INSTANCE;
            case 4: {
                File file = (File) ((androidx.datastore.migrations.a) this.source).a();
                String fileName = file.getName();
                fileName.getClass();
                String fileExtension = "";
                // The extension is everything after the last dot: "settings.preferences_pb" gives
                // "preferences_pb", and a name without a dot leaves it empty so the check fails.
                int lastIndex = StringUtils.lastIndexOf(fileName, '.', 0, 6);
                if (lastIndex != -1) {
                    fileExtension = fileName.substring(lastIndex + 1, fileName.length());
                }
                File retValue;
                // Only the exact extension passes and returns the absolute file; any other
                // extension goes to the mismatch helper with the file, and null is returned if
                // that helper returns.
                if (fileExtension.equals("preferences_pb")) {
                    retValue = file.getAbsoluteFile();
                    retValue.getClass();
                } else {
                    MultiTypeHandler.throwIllegalStateWithValues(file, "File extension for file: ", " does not match required extension for Preferences file: preferences_pb");
                    retValue = null;
                }
                return retValue;
            }
            default: {
                // Default kind: builds a factory with a single initializer for
                // androidx.lifecycle.k0 and fetches the instance stored under the
                // SavedStateHandlesVM key, using the store's own default extras when it is an
                // androidx.lifecycle.h and a.b otherwise.
                androidx.lifecycle.q0 store = (androidx.lifecycle.q0) source;
                ArrayList initializerList = new ArrayList();
                ClassReference modelClass = ClassRefs.get(androidx.lifecycle.k0.class);
                initializerList.add(new androidx.lifecycle.viewmodel.c(Objects.requireNonNull(modelClass.getJavaClass())));
                androidx.lifecycle.viewmodel.c[] initializers = (androidx.lifecycle.viewmodel.c[]) initializerList.toArray(new androidx.lifecycle.viewmodel.c[0]);
                androidx.appcompat.app.q0 factory = new androidx.appcompat.app.q0(27, (androidx.lifecycle.viewmodel.c[]) Arrays.copyOf(initializers, initializers.length));
                androidx.appcompat.app.o0 urc = new androidx.appcompat.app.o0(store.k(), factory,
                        store instanceof androidx.lifecycle.h ? ((androidx.lifecycle.h) store).g() : androidx.lifecycle.viewmodel.a.b);
                return (androidx.lifecycle.k0) urc.g("androidx.lifecycle.internal.SavedStateHandlesVM", androidx.lifecycle.k0.class);
            }
        }
    }
}
