/*
 * Turns an input into a ListenableFuture, and caseId picks both the action and the type payload
 * must have. The cases return a stored future, an immediate future of an update, a safe wrapper of
 * a held future, a task run on the tip manager's executor, or an empty done future; any other id
 * throws.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzmk;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;

public final class CaseFutureFunction implements AsyncTransform {
	public final int caseId;
	public final Object payload;

	public CaseFutureFunction(int i, Object obj) {
		this.caseId = i;
		this.payload = obj;
	}

	@Override
	public final ListenableFuture apply(Object input) {
		switch (this.caseId) {
			case 4:
				final SourceHolder holder = (SourceHolder) this.payload;
				return holder.source.getFuture();
			case 3:
				FlagUpdater updater = (FlagUpdater) this.payload;
				return FuturesHelper.immediateFuture(updater.apply(input));
			case 2:
				FutureHolder holderPayload = (FutureHolder) this.payload;
				return FuturesHelper.makeSafe((ListenableFuture) holderPayload.future.get());
			case 1:
				final TipManager tipManager = (TipManager) this.payload;
				TipRunnable runnable = new TipRunnable(tipManager, (ReportMessage) input);
				TaskExecutor executor = ((ServiceLocator) tipManager.executionContext).getExecutor();
				ListenableTask task = new ListenableTask(runnable);
				executor.execute(task);
				return task;
			case 0:
				final ConsentState consentSubscription = (ConsentState) this.payload;
				zzmk errorInfo = (zzmk) input;
				// For the listed error codes the subscription is flushed unless its reporter is
				// active; every code ends with the empty future.
				int code = errorInfo.p;
				if (code == 29501 || code == 29537 || code == 29538 || code == 29539 || code == 29540 || code == 29541 || code == 29542 || code == 29543 || code == 29544) {
					if (!consentSubscription.reporter.isActive()) {
						consentSubscription.flush();
					}
				}
				return DoneFutures.EMPTY;
			default:
				// The input is attached to the payload as a suppressed exception, and the payload
				// is thrown unchecked.
				IOException throwablePayload = (IOException) this.payload;
				throwablePayload.addSuppressed((IOException) input);
				throw sneakyThrow(throwablePayload);
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
