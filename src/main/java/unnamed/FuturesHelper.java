/*
 * Static helpers over Guava ListenableFuture: reading a finished future's value, wrapping pending
 * futures, building already-settled futures, and chaining transforms or fallbacks. Each chaining
 * helper creates a result future that is also a Runnable and registers it as a listener on the
 * input future, so it runs when the input settles.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

// Static utility methods pertaining to the ListenableFuture interface.
public abstract class FuturesHelper
{
	// Returns the value of a future that must already be done, waiting uninterruptibly.
	public static Object getDone(Future future)
	{
		try
		{
			boolean done = future.isDone();
			boolean interrupted = false;

			// A future that is not yet done skips the loop and is reported as an illegal state.
			if(done)
			{
				// get is retried after each interrupt, and the interrupt flag is restored
				// afterwards on both success and failure.
				while(true)
				{
					Object result;
					try
					{
						result = future.get();
					}
					catch(InterruptedException ex)
					{
						interrupted = true;
						continue;
					}
					catch(Throwable t)
					{
						if(interrupted)
						{
							Thread.currentThread().interrupt();
						}
						throw t;
					}

					if(interrupted)
					{
						Thread currentThread = Thread.currentThread();
						currentThread.interrupt();
					}
					return result;
				}
			}

			StateChecks.reportIllegalState(StringFormats.format("Future was expected to be done: %s", future));
			// Reached only if reportIllegalState returns without throwing.
			return null;
		}
		catch(Throwable thrown)
		{
			// Lets checked throwables such as ExecutionException escape without being declared.
			throw sneakyThrow(thrown);
		}
	}

	public static ListenableFuture makeSafe(ListenableFuture f)
	{
		// Done futures are returned as they are; pending ones get a wrapper attached as a listener
		// on the direct executor.
		if(!f.isDone())
		{
			SafeFutureWrapper safe = new SafeFutureWrapper();
			safe.delegate = f;
			DirectExecutor executor = DirectExecutor.INSTANCE;
			f.addListener((Runnable)safe, (Executor)executor);
			return (ListenableFuture)safe;
		}
		return f;
	}

	public static ImmediateValueFuture immediateFuture(Object result)
	{
		if(result == null)
		{
			// Null results share one instance.
			return ImmediateValueFuture.NULL;
		}
		return new ImmediateValueFuture(result);
	}

	public static ImmediateFailureFuture immediateFailedFuture(Exception exception)
	{
		final ImmediateFailureFuture future = new ImmediateFailureFuture();
		future.setException(exception);
		return future;
	}

	public static MappingFuture catchingAsync(final ListenableFuture future, final MapFunction fallback, final Executor executor)
	{
		// reading the field makes sure the base class is initialized
		int marker = MappingFutureBase.INIT_MARKER;
		MappingFuture result = new MappingFuture(future, fallback);
		future.addListener((Runnable)result, AppUtils2.wrapExecutor(executor, (Runnable)result));
		return result;
	}

	public static AsyncTransform catching(ListenableFuture future, Class exceptionClass, AsyncFunction fallback, Executor executor)
	{
		int marker = CatchingFutureBase.INIT_MARKER;

		AsyncTransform result = new AsyncTransform(future, exceptionClass, fallback);
		future.addListener((Runnable)result, AppUtils2.wrapExecutor(executor, (Runnable)result));
		return result;
	}

	public static AsyncMappingFuture transformAsync(final ListenableFuture future, final AsyncFunction fn, final Executor executor)
	{
		int marker = MappingFutureBase.INIT_MARKER;
		// Throws NullPointerException early when executor is null.
		executor.getClass();
		AsyncMappingFuture result = new AsyncMappingFuture(future, fn);
		future.addListener((Runnable)result, AppUtils2.wrapExecutor(executor, (Runnable)result));
		return result;
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T)thrown;
	}
}
