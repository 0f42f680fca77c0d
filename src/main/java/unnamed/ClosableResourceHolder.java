/*
 * Holds several injected stores, a config source and a usage tracker; closing it closes only the
 * EventDatabase obtained from sessionStore.
 */
package unnamed;

import java.io.Closeable;

public final class ClosableResourceHolder implements Closeable {
  public InjectorProvider sessionStore;
  public InjectorProvider primaryStore;
  public InjectorProvider secondaryStore;
  public InjectorProvider settingsStore;
  public ConfigSource config;
  public UsageTracker tracker;

  @Override
  public final void close() {
    ((EventDatabase) this.sessionStore.get()).close();
  }
}
