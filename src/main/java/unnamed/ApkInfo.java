package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * The APK file being added to the repository. TaskRunnable kind 6 reads its package (packageName,
 * versionName, then loadDetails) off the main thread before the form is shown (AddApkDetailsPresenter
 * checks packageName against the repository); load reads the icon off the main thread and then
 * tells the callback on the main thread.
 */
public final class ApkInfo {
    public final StorageFile apkFile;
    public PackageManager packageManager;
    public PackageInfo packageInfo;
    public String packageName;
    public String label;
    public String versionName;
    public long size;
    public Drawable icon;

    public ApkInfo(StorageFile file) {
        this.apkFile = file;
    }

    /** The label and size of the archive read by TaskRunnable kind 6, on its thread. */
    public final void loadDetails() {
        if (this.packageInfo != null && this.packageInfo.applicationInfo != null) {
            ApplicationInfo appInfo = this.packageInfo.applicationInfo;
            // The archive's resources are found through its own path.
            appInfo.sourceDir = appInfo.publicSourceDir = this.apkFile.getAbsolutePath();
            this.label = String.valueOf(appInfo.loadLabel(this.packageManager));
        }
        this.size = this.apkFile.length();
    }

    public final void load(final Reloadable callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ApkInfo.this.packageInfo != null && ApkInfo.this.packageInfo.applicationInfo != null) {
                    ApkInfo.this.icon = ApkInfo.this.packageInfo.applicationInfo.loadIcon(ApkInfo.this.packageManager);
                }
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
