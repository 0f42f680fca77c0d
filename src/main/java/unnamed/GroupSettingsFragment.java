/*
 * Shortcut-configuration screen for one app group. onCreateView restores the group id from saved
 * state and opens a group chooser when no group is resolved. It also posts a delayed
 * DispatchRunnable. setGroupId looks the group up, and bindGroup copies its icon path and title
 * into the inherited shortcut fields before checking whether to show a usage-access prompt. When
 * the panel reports request 145, the fragment clears a per-group preference, saves the settings,
 * requests a pinned shortcut and navigates back. Hiding the panel reopens the chooser.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

public class GroupSettingsFragment extends ShortcutConfigFragment {
    public AppGroup group;
    /**
     * 0 means no group. It is saved under "group_id" and only a nonzero value is restored.
     */
    public int groupId;
    /**
     * Stops checkTrialPrompt from showing the prompt twice for one fragment instance. It is not
     * written to the saved state.
     */
    public boolean promptShown;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null) {
            int groupId = savedInstanceState.getInt("group_id", 0);
            if (groupId != 0) {
                setGroupId(groupId);
                updatePreview();
            }
        }
        // Also true when a restored id no longer resolves to a group, so the chooser opens again
        // in that case.
        if (this.group == null) {
            GroupChooserDialogFragment dialog = new GroupChooserDialogFragment();
            dialog.pendingResult = new DelegatingHandler(17, this);
            dialog.show(getParentFragmentManager(), "select_group");
        }
        DispatchRunnable dispatchRunnable = new DispatchRunnable(11, this);
        // The runnable is posted on the root view, so it runs only if the view is still attached
        // after 500 ms.
        rootView.postDelayed(dispatchRunnable, 500L);
        return rootView;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int i = this.groupId;
        outState.putInt("group_id", i);
    }

    @Override
    public final void onPanelShown(int requestCode) {
        // Any request code other than 145 is ignored.
        if (requestCode != 145) {
            return;
        }
        // The per-group preference is cleared and the settings saved before the pin request, so
        // both are done even when pinning fails.
        clearGroupState();
        this.settingsBuilder.save();
        // The toast appears only when addShortcut reports success; the screen closes either way.
        if (AppUtils2.requestPinShortcut(getActivity(), ResultUtils.buildShortcut(this.group, this.iconRenderer.createIcon()))) {
            ToastUtils.show(R.string.completed);
        }
        ContextHelper.getHost(getActivity()).back();
    }

    @Override
    public final void onPanelHidden() {
        GroupChooserDialogFragment dialog = new GroupChooserDialogFragment();
        dialog.pendingResult = new DelegatingHandler(17, this);
        dialog.show(getParentFragmentManager(), "select_group");
    }

    public final void clearGroupState() {
        Context context = (Context) ContextHelper.instance.application;
        context.getResources();
        AppHelper2 prefs = AppManagerHelper.getWidgetPrefs2();
        AppHelper2 editor = new AppHelper2((Context) prefs.tertiary, (SharedPreferences) prefs.primary);
        // The key joins a fixed prefix with the decimal id; for example, groupId 12 gives
        // "gp_h__show-group-12".
        String prefName = "gp_h__show" + "-group-" + Integer.toString(this.groupId);
        editor.removePref(prefName);
        editor.applyPrefs();
    }

    public final void setGroupId(int groupId) {
        this.groupId = groupId;
        AppGroup group = GroupManager.getInstance().getGroup(this.groupId);
        this.group = group;
        if (group != null) {
            bindGroup();
        }
    }

    public final void checkTrialPrompt() {
        // Returns early when there is no group, the fragment is detached, the prompt was already
        // shown, or usage access is already granted.
        if (this.group == null || getActivity() == null || this.promptShown || UsageStatsScanner.instance.hasUsageAccess(getContext())) {
            return;
        }
        AppGroup appGroup = this.group;
        if (appGroup instanceof GroupCategory) {
            int i = ((GroupCategory) appGroup).groupType;
            // Only a GroupCategory with groupType 2 or 3 can reach the license check; every other
            // group returns without a prompt.
            if (i != 3) {
                if (i != 2) {
                    return;
                }
            }
            LicenseManager instance = LicenseManager.getInstance();
            boolean isExpired = instance.isExpired();
            if (!isExpired) {
                return;
            }
            this.promptShown = true;
            UsageAccessPrompt.show(getActivity(), null);
        }
    }

    public final void bindGroup() {
        this.iconRenderer.prefix = this.group.getIconPath();
        // Icon configuration is allowed only for icon paths that begin with "//svg/".
        this.iconConfigAllowed = this.group.getIconPath().startsWith("//svg/");
        String title = this.group.getTitle();
        // A null title hides the context panel. A non-null title shows it only when the title view
        // exists; otherwise the panel is left as it was.
        if (title != null) {
            TextView textView = this.contextObjectTitle;
            if (textView != null) {
                textView.setText(title);
                this.contextObjectPanel.setVisibility(0);
            }
        } else {
            View view = this.contextObjectPanel;
            if (view != null) {
                view.setVisibility(8);
            }
        }
        // Set even when the title is null, so shortcutTitle can be null here.
        this.shortcutTitle = this.group.getTitle();
        checkTrialPrompt();
    }
}
