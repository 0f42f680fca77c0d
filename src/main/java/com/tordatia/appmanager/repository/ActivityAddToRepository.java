package com.tordatia.appmanager.repository;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import unnamed.StorageFile;

/**
 * Adds one APK to the repository. Started with action "import_Apk" and the APK's uri or path
 * under the "path" extra; the import itself runs as a RepositoryStore task (type 11,
 * TaskImportAPK).
 */
public class ActivityAddToRepository extends AppCompatActivity {
    public static int sState;

    /** The groups chosen for the added APK. */
    public final Selection mSelection = new Selection();
    public LayoutInflater layoutInflater;
    public LinearLayout contentLayout;
    /** Shows the chosen groups, once the details form provides it. */
    public TextView selectedGroupView;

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
        if (savedInstanceState == null && "import_Apk".equals(getIntent().getAction())) {
            String path = getIntent().getStringExtra("path");
            if (path != null) {
                StorageFile file = StorageFile.fromPathOrUri(this, path, null, false, false);
                RepositoryStore.getInstance().post(11, file, true, true);
            }
            finish();
        }
    }

    /** Closes the "wait" progress dialog, if shown. */
    public void dismissProgress() {
        Fragment dialog = getSupportFragmentManager().findFragmentByTag("wait");
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    /** Shows the chosen groups. */
    public void updateList() {
        if (this.selectedGroupView != null) {
            this.selectedGroupView.setText(TextUtils.join(", ", this.mSelection.groups));
        }
    }
}
