/*
 * Supplies one of two session objects from five injected providers, chosen by which constructor
 * built it. The first constructor sets index 0, and get() then resolves all five providers in
 * order and builds a SessionCoordinator. The second sets index 1, and get() builds a
 * SessionPublisher, taking its AppContext directly from the Provider2 delegate instead of calling
 * get() on it. Each get() call resolves the providers again and returns a new object.
 */
package unnamed;

public final class FactorySupplier implements ObjectFactory {
    public final int index;
    public final InstanceProvider fifthProvider;
    public final InstanceProvider firstProvider;
    public final InstanceProvider secondProvider;
    public final InstanceProvider thirdProvider;
    public final InstanceProvider fourthProvider;

    public FactorySupplier(InstanceProvider firstProvider, InstanceProvider secondProvider, InstanceProvider thirdProvider, InstanceProvider fourthProvider, InstanceProvider fifthProvider) {
        this.index = 0;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * The parameter order differs from the first constructor: the Provider2 comes first but is
     * stored as fifthProvider.
     */
    public FactorySupplier(Provider2 fifthProvider, InstanceProvider firstProvider, InstanceProvider secondProvider, InstanceProvider thirdProvider, InstanceProvider fourthProvider) {
        this.index = 1;
        this.fifthProvider = fifthProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        int index = this.index;
        InstanceSupplier fourth = this.fourthProvider;
        InstanceSupplier third = this.thirdProvider;
        InstanceSupplier second = this.secondProvider;
        InstanceSupplier first = this.firstProvider;
        InstanceSupplier fifth = this.fifthProvider;
        // Index is final and set only to 0 or 1, so the default branch handles exactly the second
        // constructor.
        switch (index) {
            case 0:
                Clock clock = (Clock)first.get();
                InstallationIdSource installations = (InstallationIdSource)second.get();
                SessionDataStore dataStore = (SessionDataStore)third.get();
                SessionEventListener listener = (SessionEventListener)fourth.get();
                SessionConfigRepository repository = (SessionConfigRepository)fifth.get();
                return new SessionCoordinator(clock, installations, dataStore, listener, repository);
            default:
                // The cast to Provider2 holds only for the second constructor, which stores a
                // Provider2 in this slot.
                AppContext appContext = (AppContext)((Provider2)fifth).delegate;
                InstallationIdSource installationIds = (InstallationIdSource)first.get();
                SessionSettings settings = (SessionSettings)second.get();
                SessionReporter reporter = (SessionReporter)third.get();
                WorkContext workContext = (WorkContext)fourth.get();
                return new SessionPublisher(appContext, installationIds, settings, reporter, workContext);
        }
    }
}
