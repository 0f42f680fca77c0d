/*
 * A provider that builds a new ServiceBundle on each get(). It pulls an executor, settings, an
 * editable preference store and two event databases from the five injected providers and passes
 * them in that order.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskRunnerFactory implements ObjectFactory {

    public final DependencyProvider executor;
    public final DependencyProvider settings;
    public final CachedProvider store;
    public final DependencyProvider dispatcherA;
    public final DependencyProvider dispatcherB;

    public TaskRunnerFactory(final DependencyProvider executor,
                             final DependencyProvider settings,
                             final CachedProvider store,
                             final DependencyProvider dispatcherA,
                             final DependencyProvider dispatcherB) {
        this.executor = executor;
        this.settings = settings;
        this.store = store;
        this.dispatcherA = dispatcherA;
        this.dispatcherB = dispatcherB;
    }

    @Override
    public final Object get() {
        // Every call asks each provider afresh, so any sharing of instances is up to the
        // providers; each cast throws if a provider yields another type.
        Executor e = (Executor) this.executor.get();
        Settings s = (Settings) this.settings.get();
        EditablePrefs st = (EditablePrefs) this.store.get();
        EventDatabase diA = (EventDatabase) this.dispatcherA.get();
        EventDatabase diB = (EventDatabase) this.dispatcherB.get();

        return new ServiceBundle(e, s, st, diA, diB);
    }
}
