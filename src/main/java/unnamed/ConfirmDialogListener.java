/*
 * Handles a button click on a ConfirmDialogFragment, with behaviour chosen by the action given at
 * construction. Every branch first saves the fragment's hide state. If a dismiss listener is set,
 * each branch then reports the fragment's arguments to it, with false for action 1 and true
 * otherwise. The listener is cleared right after, so it is notified at most once. Action 0 also
 * runs, through the fragment's TaskDispatcher, the operation named by the "action" argument, and
 * shows an error dialog if that operation throws.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.BaseBundle;

import androidx.fragment.app.FragmentManager;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;

import java.util.List;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final ConfirmDialogFragment host;
    /**
     * 0 means confirm and perform the operation, 1 means a negative answer, and any other value
     * means a positive answer without an operation.
     */
    public final int action;
    public ConfirmDialogListener(ConfirmDialogFragment host, int action)
    {
        this.action = action;
        this.host = host;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        ConfirmDialogFragment fragment;
        switch (action)
        {
            case 0:
                fragment = host;
                fragment.saveHideState();
                // Without a dispatcher the operation is skipped, but the dismiss listener below is
                // still notified.
                TaskDispatcher taskDispatcher = fragment.host;
                if (taskDispatcher != null) {
                    GroupActionHandler actionHandler = (GroupActionHandler) taskDispatcher.target;
                    BaseBundle args = fragment.getArguments();
                    // This local shadows the action field. A missing argument makes the switch
                    // throw inside the try, so that case also ends in the error dialog.
                    String action = args.getString("action");
                    try {
                        switch (action) {
                            // Clears the flag on every monitored activity, reloads the most-used
                            // group, and then posts group id 2. Codes that match no case do
                            // nothing.
                            case "amu-r":
                                for (ActivityEntry entry : (List<ActivityEntry>) ((AppMonitor) AppPrefs.getInstance().appMonitor).getAllActivities())
                                    entry.setFlagged(false);
                                SystemGroupsManager.getInstance().loadMostUsedGroup();
                                AppManagerHelper.postGroupId(2);
                                break;
                            case "aga-r": {
                                // group_id defaults to 0 when it is absent from the arguments.
                                int groupId = args.getInt("group_id", 0);
                                GroupManager.getInstance().deleteGroup(groupId);
                                break;
                            }
                            case "aga-ra":
                                GroupManager.getInstance().clearAll();
                                ((ActivityMain) actionHandler.mainActivity).reloadGroups(false);
                                break;
                        }
                    } catch (Exception e) {
                        ActivityHost activity = (ActivityHost) actionHandler.activity;
                        e.printStackTrace();
                        // The dialog shows the exception's message, or the generic operation_error
                        // text when that message is null or empty.
                        String message = e.getMessage();
                        if(message == null || message.length() == 0) {
                            message = activity.getString(R.string.operation_error);
                        }
                        ConfirmDialogFragment2 errorDialog = ConfirmDialogFragment2.newInstance(0, 0, 0, activity.getString(R.string.error), message);
                        errorDialog.show((FragmentManager) actionHandler.fragmentManager, "error");
                    }
                }
                // The listener gets a positive result after the operation whether it succeeded or
                // failed.
                if(fragment.dismissListener != null)
                {
                    fragment.dismissListener.onDialogResult(fragment.getArguments(), true);
                    fragment.dismissListener = null;
                }
                break;
            case 1:
                fragment = this.host;
                fragment.saveHideState();
                if(fragment.dismissListener != null)
                {
                    fragment.dismissListener.onDialogResult(fragment.getArguments(), false);
                    fragment.dismissListener = null;
                }
                break;
            default:
                fragment = this.host;
                fragment.saveHideState();
                if(fragment.dismissListener != null)
                {
                    fragment.dismissListener.onDialogResult(fragment.getArguments(), true);
                    fragment.dismissListener = null;
                }
                break;
        }
    }
}
