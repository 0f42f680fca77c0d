package unnamed;

import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.ui.components.SVGRadioCheck;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.AbstractCollection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicMarkableReference;

/**
 * Runs one of many actions chosen by type; target and payload are cast for that type, so a
 * mismatched pair throws ClassCastException when run.
 */
public final class DispatchRunnable2 implements Runnable
{
	public final int type;
	public final Object target;
	public final Object payload;
	
	/**
	 * Builds the type 9 action, which records the payload as a non-fatal event for the current
	 * session.
	 */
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
	 */
	public DispatchRunnable2(ChainedFuture target, ListenableFuture payload, int i)
	{
		super();
		this.type = 2;
		this.target = target;
		this.payload = payload;
	}

	public DispatchRunnable2(int type, Object target, Object payload)
	{
		super();
		this.type = type;
		this.target = target;
		this.payload = payload;
	}

	/**
	 * Type 8: caches the payload cut to 1024 characters; an equal value, including null over null,
	 * changes nothing and queues no work.
	 */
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
	 */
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

	/**
	 * Type 14: does nothing without a pager; a bundle without "selected_tab" selects tab 0.
	 */
	private void restoreState()
	{
		IconCache2 target = (IconCache2)this.target;
		Bundle payload = (Bundle)this.payload;
		
		if(target.pager != null)
		{
			int tab = payload.getInt("selected_tab", 0);
			target.selectTab(tab);

			TabFragmentPagerAdapter adapter = target.pagerAdapter;
			if(adapter != null)
			{
				adapter.notifyDataSetChanged();
				adapter.syncSelectedFragment();
			}
		}
	}

	@Override
	public void run()
	{
		switch(this.type)
		{
		case 0:
			{
				ActivityMain target = (ActivityMain)this.target;
				ChangeListener payload = (ChangeListener)this.payload;

				String s = ActivityMain.TAG;
				target.updateUi();

				if(payload != null)
				{
					payload.dismiss();
				}
				target.pendingDialog = null;
			}
			break;
			
		case 1:
			{
				ActivityMain target = (ActivityMain)this.target;
				ResultHandler payload = (ResultHandler)this.payload;

				payload.deliverResult(target.pendingRequestCode, target.pendingResultCode, target.pendingResultData);
			}
			break;
			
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
			
		case 10:
			{
				NamedThreadFactory2 target = (NamedThreadFactory2)this.target;
				Runnable payload = (Runnable)this.payload;
			
				// Priority and StrictMode policy apply to whichever thread runs this, before the
				// payload.
				int threadPriority = target.priority;
				android.os.Process.setThreadPriority(threadPriority);
				StrictMode.ThreadPolicy policy = target.policy;
				if(policy != null)
				{
					StrictMode.setThreadPolicy(policy);
				}

				payload.run();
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

		case 12:
			{
				FileChooserFragment target = (FileChooserFragment)this.target;
				Bundle payload = (Bundle)this.payload;

				BundleCallback callback = target.bundleCallback;
				if(callback != null)
				{
					callback.onBundle(payload);
				}
				target.closeFragment();
				AppMenuItemFragment menuFragment = target.menuFragment;
				if(menuFragment != null)
				{
					menuFragment.host.pendingAction = null;
					menuFragment.refresh();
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
		
		case 14:
			restoreState();
			break;
		
		case 15:
			{
				IconCache2 target = (IconCache2)this.target;
				AppItem2 payload = (AppItem2)this.payload;
			
				// Assumes the current fragment is an AbstractAppListFragment; null or another type
				// throws.
				AbstractAppListFragment listFragment = (AbstractAppListFragment)target.getCurrentFragment();
				listFragment.openItem(payload);
			}
			break;

		case 16:
			{
				PopupMenuController target = (PopupMenuController)this.target;
				View payload = (View)this.payload;

				ActionItem action = (ActionItem)payload.getTag();
				
				// Clicks on disabled items do nothing.
				if(action.enabled)
				{
					boolean keepOpen = true;
					Boolean checked = action.checked;
					
					if((checked != null) && checked.booleanValue())
					{
						// clicking the already checked item just closes the menu
						keepOpen = false;
					}
					else
					{
						// A non-null checked marks a radio item: every radio row is cleared first
						// so only this one ends up checked.
						if(checked != null)
						{
							ViewGroup viewGroup = (ViewGroup)target.scrollView.getChildAt(0);
							for(int i = 0; i < viewGroup.getChildCount(); ++i)
							{
								ViewGroup view = (ViewGroup)viewGroup.getChildAt(i);
								ActionItem actionItem = (ActionItem)view.getTag();
								if((actionItem != null) && (actionItem.checked != null))
								{
									actionItem.checked = false;
									SVGRadioCheck radio = (SVGRadioCheck)view.findViewById(R.id.radio);
									radio.setChecked(false);
								}
							}

							action.checked = true;
							SVGRadioCheck radio = (SVGRadioCheck)payload.findViewById(R.id.radio);
							if(!radio.checked)
							{
								radio.setChecked(true);
							}
						}

						ItemFilter filter = target.menuItems;
						// The menu closes when there is no filter, the filter accepts the item, or
						// the item has a submenu.
						if((filter == null) || filter.accept2(action) || action.hasSubMenu)
						{
							keepOpen = false;
						}
					}
					
					// Persistent items keep the menu open.
					if(action.persistent || keepOpen)
					{
						return;
					}
					
					if(action.hasSubMenu)
					{
						AbstractCollection subItems = action.subItems;
						if((subItems != null) && (subItems.size() > 0))
						{
							// The current menu is pushed before switching so it can be restored
							// from menuStack.
							target.menuStack.push(target.menu);
							target.menu = action.subItems;
							MultiTask2 multiTask = PopupMenuController.dialog;
							target.showPopup();
							if(multiTask != null)
							{
								androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)multiTask.dialog;
								if(dialog != null)
								{
									dialog.dismiss();
								}
							}
							return;
						}
					}

					target.finishTransparentActivity();
		
					MultiTask2 multiTask = PopupMenuController.dialog;
					if(multiTask != null)
					{
						androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)multiTask.dialog;
						if(dialog != null)
						{
							dialog.dismiss();
						}
						// Clearing the static field keeps later clicks from dismissing a closed
						// dialog again.
						PopupMenuController.dialog = null;
						ClickListener2 callback = target.callback;
						if(callback != null)
						{
							callback.onDismiss();
						}
					}
					else
					{
						PopupWindow popupWindow = PopupMenuController.popupWindow;
						if(popupWindow != null)
						{
							popupWindow.dismiss();
						}
					}
				}
				// Returns rather than breaks; the effect is the same.
				return;
			}
		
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
		
		case 18:
			{
				LoadingController target = (LoadingController)this.target;
				BackgroundTask2 payload = (BackgroundTask2)this.payload;

				target.getClass();
				// The indicator appears only if the task has not finished when this runs.
				if(!payload.isFinished())
				{
					target.showDelayed();
				}
			}
			break;

		case 19:
			{
				LoadingController target = (LoadingController)this.target;
				TaskResultNotifier payload = (TaskResultNotifier)this.payload;
				
				try
				{
					// Any exception from delivery is ignored.
					payload.deliver(target);
				}
				catch(final Exception ex)
				{
				}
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
		}
	}
}
