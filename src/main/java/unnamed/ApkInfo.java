package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.tordatia.common.base.ContextHelper;

/**
 * The APK file being added to the repository. packageName must be known before the form is shown
 * (AddApkDetailsPresenter checks it against the repository); load reads the rest of the archive
 * (label, version, size, icon) off the main thread and then tells the callback on the main thread.
 */
public final class ApkInfo {
    public final StorageFile file;
    public String packageName;
    public String label;
    public String versionName;
    public long size;
    public Drawable icon;

    public ApkInfo(StorageFile file) {
        this.file = file;
        PackageInfo info = ContextHelper.instance.application.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        if (info != null) {
            this.packageName = info.packageName;
            this.versionName = info.versionName;
        }
    }

    public final void load(final Reloadable callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = ContextHelper.instance.application.getPackageManager();
                String path = ApkInfo.this.file.getAbsolutePath();
                PackageInfo info = pm.getPackageArchiveInfo(path, 0);
                if (info != null && info.applicationInfo != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    // The archive's resources are found through its own path.
                    appInfo.sourceDir = path;
                    appInfo.publicSourceDir = path;
                    ApkInfo.this.label = String.valueOf(appInfo.loadLabel(pm));
                    ApkInfo.this.icon = appInfo.loadIcon(pm);
                }
                ApkInfo.this.size = ApkInfo.this.file.length();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.reloadContent();
                    }
                });
            }
        }).start();
    }
}
