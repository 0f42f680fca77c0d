package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.ui.components.ComboBoxView;

/**
 * Small handlers by kind: 15 the link handler of the welcome hint (target the HintController),
 * 18 the window insets of the hint popup (target the HintPopup), 2 the size callback of a
 * ListenerNotifyTask (target the task); for FileChooserFragment (target the fragment unless noted):
 * 0x0E the path combo box, 0x12 the file list, 0x14 the new folder name, 0x1A the extension filter
 * (target the String[] of extensions).
 */
public final class ClickHandler implements WelcomeHandler, OnApplyWindowInsetsListener, SizeCallback,
        ComboBoxItemFilter, FileAdapter.Listener, BundleReceiver2, StorageFileFilter {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 15: "policy" opens the privacy policy, "stat" explains the usage statistics. */
    @Override
    public void handle(String link) {
        HintController controller = (HintController) target;
        if ("stat".equals(link)) {
            AppDbDialogUtils.showHtmlMessageDialog(controller.activity, controller.activity.getString(R.string.usage_stat),
                    controller.activity.getString(R.string.preferences_send_stat_info), null);
        } else {
            controller.activity.pagerController.showFragment(new PrivacyPolicyFragment(), null);
            controller.scheduleRefresh();
        }
    }

    /** Kind 18: the popup's controls stay clear of the system bars. */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        HintPopup popup = (HintPopup) target;
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        popup.controlContainer.setPadding(bars.left, 0, bars.right, bars.bottom);
        popup.topView.setPadding(bars.left, bars.top, bars.right, 0);
        return insets;
    }

    /** Kind 2: a changed size redraws the task's list on the main thread. */
    @Override
    public void onSizeUpdated() {
        new Handler(Looper.getMainLooper()).post(new UiUpdateRunnable(3, target));
    }

    /** Kind 0x0E: a chosen root is selected; the combo box takes it only when select succeeds. */
    @Override
    public boolean accept3(ComboBoxView view, int index, Object item) {
        FileChooserFragment fragment = (FileChooserFragment) target;
        return fragment.mBrowserState.select((StorageFile) item);
    }

    /** Kind 0x12: a folder is opened; a file, or a long-pressed entry, is selected. */
    @Override
    public void onFileClicked(StorageFile file, boolean longClick) {
        FileChooserFragment fragment = (FileChooserFragment) target;
        if (!longClick && file.isDirectory()) {
            fragment.mBrowserState.select(file);
        } else if (!longClick && fragment.mMode == 1) {
            // Open mode: a tap on a file chooses it; a long tap selects it (Delete).
            fragment.returnResult(file);
        } else {
            fragment.selectFile(file);
        }
    }

    /** Kind 0x14: the folder is created inside the current one and the list reloaded. */
    @Override
    public void onBundleReceived(String name, android.os.Bundle args) {
        FileChooserFragment fragment = (FileChooserFragment) target;
        StorageFile folder = StorageFile.child((StorageFile) fragment.mBrowserState.selectedFile, name, true, true);
        if (!folder.exists2()) {
            ToastUtils.show(R.string.access_denied);
        }
        fragment.loadFiles();
    }

    /** Kind 0x1A: folders, and files whose extension is one of target's. */
    @Override
    public boolean accept(String name, boolean isDirectory) {
        if (isDirectory) return true;
        String lower = name.toLowerCase();
        for (String ext : (String[]) target) {
            if (lower.endsWith("." + ext.toLowerCase())) return true;
        }
        return false;
    }
}
