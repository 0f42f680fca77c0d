package unnamed;

import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.util.Log;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicMarkableReference;

/**
 * Library-only roles moved unchanged out of DispatchRunnable2 (stays out of the build): Guava chained futures (2, 3, ChainedFuture constructor), Play Billing purchase query (4), Firebase components EventPublisher/LazySet (5, 6, appendResult), Crashlytics (7, 8, 9, updateCachedString, CrashReporter constructor), androidx.concurrent futures (11), datatransport (13, 17), androidx.activity/appcompat/core ResourcesCompat (20, 21, default 22).
 * Nothing in the program constructs these kinds or calls these members. (A comment-closing star-slash inside the moved text is written with a space.)
 */
final class DispatchRunnable2Lib {
    /*
	/**
	 * Builds the type 9 action, which records the payload as a non-fatal event for the current
	 * session.
	 * /
	public DispatchRunnable2(CrashReporter target, Throwable payload)
	{
		super();
		Map map = Collections.EMPTY_MAP;
		this.type = 9;
		this.target = target;
		this.payload = payload;
	}
	
	/**
	 * Builds the type 2 action; the int argument is not used.
	 * /
	public DispatchRunnable2(ChainedFuture target, ListenableFuture payload, int i)
	{
		super();
		this.type = 2;
		this.target = target;
		this.payload = payload;
	}


	/**
	 * Type 8: caches the payload cut to 1024 characters; an equal value, including null over null,
	 * changes nothing and queues no work.
	 * /
	private void updateCachedString()
	{
		CrashReporter target = (CrashReporter)this.target;
		String payload = (String)this.payload;
		
		ActivityInjectorFactory factory = target.controller.metadataStore;
		factory.getClass();
		String s = StringSanitizer.truncate(1024, payload);
		
		boolean isUpdateNeeded = false;
		AtomicMarkableReference amr = (AtomicMarkableReference)factory.valueRef;
		
		synchronized(amr)
		{
			String reference = (String)amr.getReference();
			
			if(s == null ? reference != null : (!s.equals(reference)))
			{
				// The mark is set together with the new value inside the same lock as the
				// comparison.
				amr.set(s, true);
				isUpdateNeeded = true;
			}
		}
		// proceed outside the lock
		if(isUpdateNeeded)
		{
			AppHelper2 appHelper = (AppHelper2)factory.helper;
			ReportPolicy policy = (ReportPolicy)appHelper.policy;
			// Runs only when the value actually changed.
			policy.execute(new DispatchRunnable(24, factory));
		}
	}
	
	/**
	 * Type 6: once values exists the supplier is evaluated at once; before that the supplier
	 * itself waits in pending. The lock makes the check and the add one step.
	 * /
	private void appendResult()
	{
		LazySetSupplier target = (LazySetSupplier)this.target;
		ValueSupplier payload = (ValueSupplier)this.payload;
		
		synchronized(target)
		{
			if(target.values != null)
			{
				Object value = payload.get();
				target.values.add(value);
			}
			else
			{
				target.pending.add(payload);
			}
		}
	}

		case 2:
			{
				ChainedFuture target = (ChainedFuture)this.target;
				Future payload = (ListenableFuture)this.payload;
				
				try
				{
					// A cancelled input cancels the chained future without interrupting it; the
					// finally block still runs.
					if(payload.isCancelled())
					{
						target.pendingInput = null;
						target.cancel(false);
						return;
					}

					try
					{
						// getDone rethrows the checked ExecutionException without declaring it
						if(false)
						{
							throw (ExecutionException)null;
						}
						// The value is discarded; only a failure matters, and an
						// ExecutionException is unwrapped to its cause.
						FuturesHelper.getDone(payload);
					}
					catch(final ExecutionException e)
					{
						target.setFailure(e.getCause());
					}
					catch(final Throwable t)
					{
						target.setFailure(t);
					}
				}
				finally
				{
					// Runs on every path, including after cancel or a recorded failure.
					target.setResult(null);
				}
			}
			break;

		case 3:
			{
				ChainedFuture target = (ChainedFuture)this.target;
				PendingResult payload = (PendingResult)this.payload;
			
				target.setResult(payload);
			}
			break;

		case 4:
			{
				AppRepositoryStore target = (AppRepositoryStore)this.target;
				PurchaseQueryListener payload = (PurchaseQueryListener)this.payload;

				target.getClass();
				BillingConnection database = (BillingConnection)target.database;
				MultiTask task = new MultiTask(2, target, payload);
				database.getClass();
				PurchaseQueryTask callable = new PurchaseQueryTask(database, task, "inapp");
				DeferredTask runnable = new DeferredTask(17, database, task);
				// Allows 30000 ms. A null return means nothing was submitted, so the task
				// completes at once with the unavailable result and an empty list.
				if(BillingConnection.submitWithTimeout(callable, 30000L, runnable, database.getHandler(), database.getExecutor()) == null)
				{
					Request request = database.unavailableResult();
					database.logFailure(25, 9, request);
					CompactIterator emptyIterator = EmptyListHolder.EMPTY_ITERATOR;
					task.onCompleted(request, CompactList.EMPTY);
				}
			}
			break;
			
		case 5:
			{
				EventPublisher target = (EventPublisher)this.target;
				ValueSupplier payload = (ValueSupplier)this.payload;

				// A delegate may be provided only once; a second call reports an illegal state and
				// stops.
				if(target.delegate == EventPublisher.EMPTY_DELEGATE)
				{
					ProviderHandler callback;

					synchronized(target)
					{
						callback = target.handler;
						target.handler = null;
						target.delegate = payload;
					}
					// Called outside the lock, after the handler field has been cleared.
					callback.onAvailable(payload);
				}
				else
				{
					StateChecks.reportIllegalState("provide() can be called only once.");
					return;
				}
			}
			break;

		case 6:
			appendResult();
			break;

		case 7:
			{
				CrashReportController target = (CrashReportController)this.target;
				String payload = (String)this.payload;
				
				target.closeSession(payload, Boolean.FALSE);
			}
			break;

		case 8:
			updateCachedString();
			break;
			
		case 9:
			{
				CrashReporter target = (CrashReporter)this.target;
				Throwable throwable = (Throwable)this.payload;
				
				Map map = Collections.EMPTY_MAP;
				CrashReportController controller = target.controller;

				Thread currentThread = Thread.currentThread();

				controller.getClass();
				long time = System.currentTimeMillis();
				CrashHandler session = controller.crashHandler;
				// Nothing is recorded while the crash handler is handling an exception.
				boolean active = session != null && session.handlingException.get();
				if(!active)
				{
					// Milliseconds to whole seconds, e.g. 12345 ms gives 12.
					long timestamp = time / 1000L;
					String sessionId = controller.getCurrentSessionId();
					if(sessionId == null)
					{
						// Without an open session the event is dropped after this warning.
						Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
					}
					else
					{
						EventMetadata metadata = new EventMetadata(sessionId, timestamp, map);
						OwnerHolder recorder = controller.eventRecorder;
						recorder.getClass();
						String message = "Persisting non-fatal event for session ".concat(sessionId);
						// Level 2 is Log.VERBOSE.
						if(Log.isLoggable("FirebaseCrashlytics", 2))
						{
							Log.v("FirebaseCrashlytics", message, null);
						}
						String name = "error";
						recorder.persistEvent(throwable, currentThread, name, metadata, false);
					}
				}
			}
			break;
			

		case 11:
			{
				Callable target = (Callable)this.target;
				androidx.concurrent.futures.g future = (SettableCallFuture)((ResultCallback)this.payload).future;
				
				// Exceptions from call() go to the future instead of being thrown; Errors still
				// propagate.
				try
				{
					Object result = target.call();
					future.k(result);
				}
				catch(final Exception ex)
				{
					future.l(ex);
				}
			}
			break;


		case 13:
			{
				JobInfoSchedulerService target = (JobInfoSchedulerService)this.target;
				JobParameters payload = (JobParameters)this.payload;
				
				int p = JobInfoSchedulerService.p;
				// false asks the scheduler not to reschedule the job.
				target.jobFinished(payload, false);
			}
			break;
		

		case 17:
			{
				TransportUploadTask target = (TransportUploadTask)this.target;
				CountDownLatch payload = (CountDownLatch)this.payload;
			
				try
				{
					TransportHolder holder = target.holder;
					EventPriority priority = EventPriority.HIGHEST;
					TransportTarget context = ((TransportTarget)holder.context).withPriority(priority);
					TransportService.getInstance().uploader.upload(context, 1);
				}
				catch(final Exception ex)
				{
				}
				// Reached even when the upload throws, so a thread waiting on the latch is
				// released.
				payload.countDown();
			}
			break;
		

		case 20:
			{
				androidx.activity.k target = (androidx.activity.k)this.target;
				androidx.activity.w payload = (androidx.activity.w)this.payload;
			
				target.q.a(new androidx.activity.b(payload, target));
			}
			break;
		
		case 21:
			{
				androidx.appcompat.app.n target = (androidx.appcompat.app.n)this.target;
				Runnable payload = (Runnable)this.payload;
			
				try
				{
					payload.run();
				}
				finally
				{
					// a() runs even when the payload throws.
					target.a();
				}
			}
			break;

		// Any type other than 0 to 21 lands here.
		default: // 22
			{
				final androidx.core.content.res.b target = (androidx.core.content.res.b)this.target;
				Typeface payload = (Typeface)this.payload;
				
				target.i(payload);
			}
			break;
    */
}
