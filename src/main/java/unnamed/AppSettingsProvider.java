package unnamed;

import com.tordatia.appmanager.ApplicationMain;

public final class AppSettingsProvider implements InjectorProvider {
    public final DelegatingHandler holder;
    public final InjectorProvider settingsProvider;
    public final InjectorProvider managerProvider;

    public AppSettingsProvider(DelegatingHandler holder,
                               InjectorProvider settingsProvider,
                               InjectorProvider managerProvider) {
        this.holder = holder;
        this.settingsProvider = settingsProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public final Object get() {
        AppSettings settings = (AppSettings) settingsProvider.get();
        BusRegistry registry = (BusRegistry) managerProvider.get();
        ApplicationMain app = (ApplicationMain) holder.target;
        StatsUploader connection = new StatsUploader();
        connection.application = app;
        connection.statsPreferences = settings;
        if (!registry.isRegistered(connection)) {
            registry.register(connection);
        }
        return connection;
    }
}
