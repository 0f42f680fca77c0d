/*
 * Builds a new StatsUploader on each get() call: it reads the settings and the EventBus from the
 * two injected providers, takes the application from the holder's target, wires both into the
 * uploader and subscribes it to the bus before returning it.
 */
package unnamed;

import com.tordatia.appmanager.ApplicationMain;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

public final class AppSettingsProvider implements Provider {
    public final DelegatingHandler holder;
    public final Provider settingsProvider;
    public final Provider managerProvider;

    public AppSettingsProvider(DelegatingHandler holder,
                               Provider settingsProvider,
                               Provider managerProvider) {
        this.holder = holder;
        this.settingsProvider = settingsProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public final Object get() {
        AppSettings settings = (AppSettings) settingsProvider.get();
        EventBus registry = (EventBus) managerProvider.get();
        ApplicationMain app = (ApplicationMain) holder.target;
        StatsUploader connection = new StatsUploader();
        connection.application = app;
        connection.statsPreferences = settings;
        // The guard avoids a second register call for the same subscriber, which greenrobot
        // EventBus rejects with an exception.
        if (!registry.isRegistered(connection)) {
            registry.register(connection);
        }
        return connection;
    }
}
