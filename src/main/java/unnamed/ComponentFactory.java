/*
 * Builds one of three objects on demand, chosen by kind, from the two untyped values given at
 * construction. Kind 0 sorts a component's declared dependencies into five type sets. It wraps
 * those sets in a RestrictedContainer that delegates to the injector factory, and passes the
 * container to the component's own factory. Kind 1 opens a NamedStore for a context and a name.
 * Any other kind works out whether data collection is enabled by default, checking shared
 * preferences first and the app manifest's meta-data second.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ComponentFactory
    implements ValueSupplier
{
    public final int kind;
    public final Object first;
    public final Object second;

    public ComponentFactory(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The casts of first and second must match kind; a mismatched pair fails with a
     * ClassCastException.
     */
    @Override
    public final Object get()
    {
        boolean enabled = true;
        switch (this.kind) {
            case 0:
                ActivityInjectorFactory injectorFactory = (ActivityInjectorFactory)first;
                ComponentSpec component = (ComponentSpec)second;
                InstanceFactory factory = component.factory;
                RestrictedContainer container = new RestrictedContainer();
                HashSet directTypes = new HashSet<>();
                HashSet providerTypes = new HashSet<>();
                HashSet deferredTypes = new HashSet<>();
                HashSet setDirectTypes = new HashSet<>();
                HashSet setProviderTypes = new HashSet<>();
                Set dependencies = component.dependencies;
                Set publishedEvents = component.publishedEvents;
                // Sort each dependency into the set of types the container may hand out
                for (Dependency dependency : (Set<Dependency>) dependencies) {
                    int injection = dependency.injection;
                    int type = dependency.type;
                    QualifiedType target = dependency.target;
                    // Injection 0 goes to the direct sets and injection 2 to the deferred set; any
                    // other injection value falls through to the provider sets. Within the direct
                    // and provider groups, type 2 selects the set variant. For example, injection
                    // 1 with type 2 lands in setProviderTypes.
                    if (injection == 0) {
                        if (type == 2) {
                            setDirectTypes.add(target);
                            continue;
                        }
                        directTypes.add(target);
                        continue;
                    }
                    if (injection == 2) {
                        deferredTypes.add(target);
                        continue;
                    }
                    if (type == 2) {
                        setProviderTypes.add(target);
                        continue;
                    }
                    providerTypes.add(target);
                }
                // A component that publishes any event also gets EventPublisher as a direct type,
                // even if it did not declare that dependency.
                if (!publishedEvents.isEmpty()) {
                    directTypes.add(QualifiedType.of(EventPublisher.class));
                }
                // The container receives read-only views, so the allowed types cannot be changed
                // through its fields after this point.
                container.directTypes = Collections.unmodifiableSet(directTypes);
                container.providerTypes = Collections.unmodifiableSet(providerTypes);
                container.deferredTypes = Collections.unmodifiableSet(deferredTypes);
                container.setDirectTypes = Collections.unmodifiableSet(setDirectTypes);
                container.setProviderTypes = Collections.unmodifiableSet(setProviderTypes);
                container.delegate = injectorFactory;
                return factory.create(container);
            case 1:
                Context context = (Context) first;
                String name = (String) second;
                return new NamedStore(context, name);
            default:
                AppInstance owner = (AppInstance)first;
                context = (Context) second;
                // The preferences file name ends with the owner's storage key.
                String packageName = owner.getStorageKey();
                EventPublisher analytics = (EventPublisher) owner.components.get(EventPublisher.class);
                DataCollectionSettings settings = new DataCollectionSettings();
                if (Build.VERSION.SDK_INT >= 24) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        context = androidx.core.content.a.a(context);
                    } else {
                        context = null;
                    }
                }
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.common.prefs:".concat(packageName), 0);
                // A value stored in preferences takes priority and ends the lookup; the manifest
                // is read only when that key is absent.
                if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
                    settings.defaultEnabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
                    return settings;
                }
                // A missing package, a null package manager, null application info or an absent
                // meta-data key all leave enabled at its initial true.
                try {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                        if (applicationInfo != null) {
                            BaseBundle metaData = applicationInfo.metaData;
                            if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                                enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException ex) {}
                settings.defaultEnabled = enabled;
                return settings;
        }
    }
}
