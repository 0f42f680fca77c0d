/*
 * Base class that passes its host's scope to ScopedCache and keeps the host.
 */
package unnamed;

public abstract class ScopedPresenter extends ScopedCache {
	public final AnalyticsState host;

	public ScopedPresenter(AnalyticsState host) {
		super(host.scope);
		this.host = host;
	}
}
