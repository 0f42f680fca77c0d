/*
 * Runs one repository query as a Callable. It first makes the owner's service ready and
 * initializes analytics state for its repository. Modes 0 and 1 then call queryRecords, while mode
 * 2 and any other value call queryEntries, each with the three strings in order.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RemoteCallTask implements Callable {

	public final String first;

	public final String second;

	public final String third;

	public final int mode;

	public final AnalyticsHolder owner;

	public RemoteCallTask(
		AnalyticsHolder metric, 
		String first, 
		String second, 
		String third,
		int mode) {
		this.mode = mode;
		this.first = first;
		this.second = second;
		this.third = third;
		this.owner = metric;
	}

	@Override
	public final Object call() {
		AppRepository repository;
		switch (mode) {
			case 0:
			case 1: {
				owner.service.ensureReady();
				repository = owner.service.repository;
				AnalyticsState.ensureInitialized(repository);
				return repository.queryRecords(first, second, third);
			}
			case 2:
			default:
				owner.service.ensureReady();
				repository = owner.service.repository;
				AnalyticsState.ensureInitialized(repository);
				return repository.queryEntries(first, second, third);
		}
	}
}
