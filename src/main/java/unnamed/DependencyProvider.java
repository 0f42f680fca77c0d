/*
 * Lookup contract returning services, sets, providers and deferred publishers, keyed either by
 * Class or by DependencyKey.
 */
package unnamed;

import java.util.Set;

public interface DependencyProvider {
    Object getService(Class key);
    Set getSet(DependencyKey dependency);
    ValueSupplier getProviderForClass(Class key);
    EventPublisher getDeferred(DependencyKey dependency);
    ValueSupplier getProvider(DependencyKey dependency);
    Object getServiceFor(DependencyKey dependency);
}
