package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tordatia.common.base.ContextHelper;

/**
 * One entry of the preferences screen (SettingsBuilder): the preference key it edits, its title,
 * summary and info text, the section heading it sits under in GroupedItemsFragment, and the task
 * run after its value changed. createView builds its row, open runs it (e.g. a choice dialog).
 */
public abstract class SettingOption {
    public String key;
    public int titleRes;
    public CharSequence summary;
    public int infoResId;
    public Tab section;
    public boolean flagged;
    public boolean premiumOnly;
    public boolean disabled;
    public ViewStateHandler changeListener;
    public View view;
    public GroupedItemsFragment host;
    public ToolbarActivity activity;
    public Context context;

    public SettingOption() {
    }

    public SettingOption(ToolbarActivity activity, String key, int titleRes) {
        this.activity = activity;
        this.context = ContextHelper.getAppContext();
        this.key = key;
        this.titleRes = titleRes;
    }

    /** The row shown in the category's list; kept in view. */
    public abstract View createView();

    /** The common row: title, summary or info text, no icon, a click opens the entry; kept in view. */
    protected SettingRowBinding inflateRow() {
        SettingRowBinding row = SettingRowBinding.inflate((LayoutInflater) activity.getSystemService("layout_inflater"));
        row.title.setText(titleRes);
        if (summary != null) {
            row.summary.setText(summary);
            row.summary.setVisibility(View.VISIBLE);
        } else if (infoResId != 0) {
            row.summary.setText(infoResId);
            row.summary.setVisibility(View.VISIBLE);
        }
        row.icon.setVisibility(View.GONE);
        row.root.setOnClickListener(new SettingClickListener(this));
        view = row.root;
        return row;
    }

    /** Runs the entry, as a click on its row does. */
    public abstract void open();

    /** Shows the row again after a value or the disabled state changed. */
    public abstract void refresh();

    /** An entry opened before the screen was recreated is opened again. */
    public void reopen() {
        open();
    }

    /** Full-version entries refuse to open in the free version, as do disabled ones. */
    public boolean isAvailable() {
        if (premiumOnly && !LicenseManager.getInstance().isPremium()) {
            ToastUtils.show(com.tordatia.appmanager.free.R.string.full_version_only);
            return false;
        }
        return !disabled;
    }

    /** Runs the side effect of a changed value, if the entry has one. */
    public final void notifyChanged() {
        if (changeListener != null) {
            changeListener.runTask();
        }
    }
}
