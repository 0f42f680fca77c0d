package com.tordatia.appmanager.repository;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import com.tordatia.appmanager.free.R;

import unnamed.ActionItem;
import unnamed.AddApkDetailsPresenter;
import unnamed.AddToRepositoryClickListener;
import unnamed.ApkDetailsViews;
import unnamed.ApkInfo;
import unnamed.AppStore;
import unnamed.AppUiUtils2;
import unnamed.GroupManager;
import unnamed.ItemFilter;
import unnamed.StorageFile;
import unnamed.StoreRegistry;
import unnamed.TaskRunnable;
import unnamed.WebStore;

/**
 * Adds one APK to the repository. Started with action "import_Apk" and the APK's uri or path
 * under the "path" extra, it shows the APK's details form (AddApkDetailsPresenter); Save
 * (AddToRepositoryClickListener mode 0) stores the entry (Entry.save) and runs the import as a
 * RepositoryStore task (type 11, TaskImportAPK).
 */
public class ActivityAddToRepository extends AppCompatActivity implements ItemFilter {
    public static int sState;

    /** The groups chosen for the added APK. */
    public final Selection mSelection = new Selection();
    public LayoutInflater layoutInflater;
    public LinearLayout contentLayout;
    /** Shows the chosen groups, once the details form provides it. */
    public TextView selectedGroupView;
    /** The APK being added, and the details form showing it (AddApkDetailsPresenter). */
    public ApkInfo apkInfo;
    public ApkDetailsViews detailsViews;
    /** What the form edits; saved by AddToRepositoryClickListener mode 0. */
    public Entry entry;
    /** Shows the "wait" dialog while the entry is saved. */
    public boolean showProgress = true;

    /** The repository entry being added: the APK file, its name, home page and store. */
    public final class Entry {
        public StorageFile file;
        public String name;
        public String url;
        public AppStore store;

        /**
         * Stores the item under its name with the APK's label, its store (the store's id, or the
         * home page for the web store) and the chosen groups, then imports the APK into it as a
         * RepositoryStore task (type 11, TaskImportAPK).
         */
        public boolean save() {
            if (this.file == null) {
                return false;
            }
            int[] groups = new int[mSelection.groups.size()];
            for (int i = 0; i < groups.length; i++) {
                groups[i] = (Integer) mSelection.groups.get(i);
            }
            unnamed.AppRepositoryStore.getEmptyInstance().createItem(this.name, apkInfo.label,
                    this.store instanceof WebStore ? this.url : this.store.getStoreId(),
                    AppUiUtils2.drawableToPngBytes(apkInfo.icon), null, groups, null, null);
            RepositoryStore.getInstance().post(11, this.file, true, true);
            return true;
        }
    }

    public static final class Selection {
        public final ArrayList groups = new ArrayList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutInflater = getLayoutInflater();
        this.contentLayout = new LinearLayout(this);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(this.contentLayout);
        String path = getIntent().getStringExtra("path");
        if (!"import_Apk".equals(getIntent().getAction()) || path == null) {
            finish();
            return;
        }
        unnamed.AppRepositoryStore.getEmptyInstance().init(); // the item store is loaded on first use
        this.entry = new Entry();
        this.entry.file = StorageFile.fromPathOrUri(this, path, null, false, false);
        this.entry.store = StoreRegistry.INSTANCE.getDefaultStore();
        this.apkInfo = new ApkInfo(this.entry.file);
        // TaskRunnable kind 6 reads the APK off the main thread, then (UiUpdateRunnable kind 24)
        // the presenter shows the details form, or says the package is already in the repository.
        new Thread(new TaskRunnable(6, new AddApkDetailsPresenter(this), this.apkInfo)).start();
    }

    /** Closes the "wait" progress dialog, if shown. */
    public void dismissProgress() {
        Fragment dialog = getSupportFragmentManager().findFragmentByTag("wait");
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    /** The form is in place: the group line becomes the selected-group view. */
    public void onDetailsInflated() {
        this.selectedGroupView = (TextView) this.detailsViews.selectedGroupView;
        Button save = new Button(this);
        save.setText(R.string.save);
        save.setOnClickListener(new AddToRepositoryClickListener(this, 0));
        this.contentLayout.addView(save);
        updateList();
        updateState();
    }

    /** Fills the form from the APK read so far and the entry. */
    public void updateState() {
        if (this.detailsViews == null || this.apkInfo == null) {
            return;
        }
        if (this.apkInfo.label != null) {
            ((TextView) this.detailsViews.appNameView).setText(this.apkInfo.label);
        }
        ((TextView) this.detailsViews.packageEdit).setText(this.apkInfo.packageName);
        ((TextView) this.detailsViews.versionValueView).setText(this.apkInfo.versionName);
        if (this.apkInfo.icon != null) {
            ((android.widget.ImageView) this.detailsViews.appIconView).setImageDrawable(this.apkInfo.icon);
        }
        if (this.entry != null && this.entry.store != null) {
            ((TextView) this.detailsViews.appStoreView).setText(this.entry.store.getName());
            // A home page is asked for only with the web store, as on the Properties page.
            this.detailsViews.homePageEdit.setVisibility(this.entry.store instanceof WebStore ? View.VISIBLE : View.GONE);
        }
    }

    /** A store chosen in the store menu (item id = index in StoreRegistry.stores). */
    @Override
    public boolean accept2(ActionItem item) {
        this.entry.store = (AppStore) StoreRegistry.INSTANCE.stores.get(item.id);
        updateState();
        return true;
    }

    /** Shows the chosen groups (ids from the group picker), each title once. */
    public void updateList() {
        if (this.selectedGroupView != null) {
            LinkedHashSet titles = new LinkedHashSet();
            for (Object id : this.mSelection.groups) {
                titles.add(GroupManager.getInstance().getGroupInternal((Integer) id, false).getTitle());
            }
            this.selectedGroupView.setText(TextUtils.join(", ", titles));
        }
    }
}
