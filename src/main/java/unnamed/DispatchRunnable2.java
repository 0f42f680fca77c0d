/*
 * Runs one deferred action picked by an integer type code, casting the stored target and payload
 * to the classes that branch expects. The branches refresh the main activity, deliver an activity
 * result or a file-chooser bundle, restore tabs and fragments, expand a list group, handle a popup
 * menu click, or show a loading indicator. One branch instead sets the current thread's priority
 * and StrictMode policy and then runs a wrapped task. Type codes without a case do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import androidx.fragment.app.Fragment;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.ui.components.SVGRadioCheck;

import java.util.AbstractCollection;

public final class DispatchRunnable2 implements Runnable
{
	/**
	 * Selects the branch in run; a target or payload of the wrong class makes that branch throw
	 * ClassCastException.
	 */
	public final int type;
	public final Object target;
	public final Object payload;
	
	public DispatchRunnable2(int type, Object target, Object payload)
	{
		super();
		this.type = type;
		this.target = target;
		this.payload = payload;
	}


	private void restoreState()
	{
		IconCache2 target = (IconCache2)this.target;
		Bundle payload = (Bundle)this.payload;
		
		// The fragments Android restored into the main container are shown over the pages again
		for(Fragment fragment : target.fragmentManager.getFragments())
		{
			// Only fragments whose id equals the container id are passed to takeFragment.
			if(fragment.getId() == target.containerId)
			{
				target.takeFragment(fragment);
			}
		}
		if(target.pager != null)
		{
			// A bundle without the key selects the first tab, index 0.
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
		// Refreshes the activity UI, then dismisses and forgets its pending dialog; a null dialog
		// only clears the field.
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
				ActivityResultHandler payload = (ActivityResultHandler)this.payload;

				// Replays the result the activity stored in its pending fields into the handler.
				payload.handleActivityResult(target.pendingRequestCode, target.pendingResultCode, target.pendingResultData);
			}
			break;
			
		case 10:
			{
				NamedThreadFactory2 target = (NamedThreadFactory2)this.target;
				Runnable payload = (Runnable)this.payload;
			
				int threadPriority = target.priority;
				// Priority and the optional StrictMode policy apply to the thread running this,
				// before the wrapped task starts.
				android.os.Process.setThreadPriority(threadPriority);
				StrictMode.ThreadPolicy policy = target.policy;
				if(policy != null)
				{
					StrictMode.setThreadPolicy(policy);
				}

				payload.run();
			}
			break;

		case 12:
			{
				FileChooserFragment target = (FileChooserFragment)this.target;
				Bundle payload = (Bundle)this.payload;

				// A non-null resultListener wins over bundleCallback; with both null the bundle is
				// dropped, but the fragment still closes.
				BundleCallback callback = target.resultListener != null ? target.resultListener : target.bundleCallback;
				if(callback != null)
				{
					callback.onBundle(payload);
				}
				target.closeFragment();
				AppMenuItemFragment menuFragment = target.menuFragment;
				if(menuFragment != null)
				{
					menuFragment.host.openedItem = null;
					menuFragment.refresh();
				}
			}
			break;
		
		case 14:
			restoreState();
			break;
		
		case 15:
			{
				IconCache2 target = (IconCache2)this.target;
				AppItem2 payload = (AppItem2)this.payload;
			
				// Requires the current fragment to be an AbstractAppListFragment.
				AbstractAppListFragment listFragment = (AbstractAppListFragment)target.getCurrentFragment();
				listFragment.expandGroupOf(payload);
			}
			break;

		case 16:
			{
				PopupMenuController target = (PopupMenuController)this.target;
				View payload = (View)this.payload;

				// The clicked row's tag must hold its ActionItem; a disabled item leaves the menu
				// untouched.
				ActionItem action = (ActionItem)payload.getTag();
				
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
						// A non-null checked value marks a radio-style item: every radio item in
						// the list is unchecked, then this one is checked.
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
						// With no filter, when the filter accepts the item, or for a submenu item,
						// the menu closes; otherwise it stays open.
						if((filter == null) || filter.accept2(action) || action.hasSubMenu)
						{
							keepOpen = false;
						}
					}
					
					if(action.persistent || keepOpen)
					{
						return;
					}
					
					if(action.hasSubMenu)
					{
						AbstractCollection subItems = action.subItems;
						if((subItems != null) && (subItems.size() > 0))
						{
							// The current menu is pushed onto the stack before the submenu
							// replaces it.
							target.menuStack.push(target.menu);
							target.menu = action.subItems;
							// The dialog is read before showPopup, so any change showPopup makes
							// to that static field does not change which dialog is dismissed here.
							ViewHolder multiTask = PopupMenuController.dialog;
							target.showPopup();
							if(multiTask != null)
							{
								androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)multiTask.primary;
								if(dialog != null)
								{
									dialog.dismiss();
								}
							}
							return;
						}
					}

					// Plain items end here: the hosting activity is finished and the dialog, or
					// else the popup window, is dismissed; only the dialog path clears the static
					// field and calls onDismiss.
					target.finishTransparentActivity();
		
					ViewHolder multiTask = PopupMenuController.dialog;
					if(multiTask != null)
					{
						androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)multiTask.primary;
						if(dialog != null)
						{
							dialog.dismiss();
						}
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
				return;
			}
		
		case 18:
			{
				LoadingController target = (LoadingController)this.target;
				BackgroundTask2 payload = (BackgroundTask2)this.payload;

				target.getClass();
				// Shows the loading indicator only if the task has not finished yet.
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
					payload.notifyResult(target);
				}
				catch(final Exception ex)
				{
				}
			}
			break;

		}
	}
}
