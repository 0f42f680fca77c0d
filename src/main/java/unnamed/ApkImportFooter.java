/*
 * Serves several roles through five untyped fields whose meaning depends on the constructor and
 * methods used: it sets up the drawer footer buttons, imports APK files into per-package backup
 * folders, exports the configuration, and attaches a loading controller to an import task. For APK
 * import, readApkInfo puts the package name, version name and label into packageName, rootView and
 * facebookButton, and importApk then reads them. During import, rateUsButton holds the running
 * BackgroundTask3 and donateButton a list that receives each imported item. importDirectory walks
 * folders recursively and passes each APK to importApk, which also reports copy progress through
 * this object as ProgressListener.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

public final class ApkImportFooter implements ResultCallback2, ProgressListener {
    /**
     * Field types vary by role: in the footer role they hold the activity, root view and three
     * button views; in the import role they hold the package name, version name, app label, a
     * LabelItem list and the task; initLifecycle reads donateButton as a LoadingController and
     * rateUsButton as an ImportConfigTask.
     */
    public Object packageName;
    public Object rootView;
    public Object facebookButton;
    public Object donateButton;
    public Object rateUsButton;

    /** The APK-import and configuration-transfer roles: the caller sets the fields it uses. */
    public ApkImportFooter() {
    }

    /**
     * The drawer footer role. Gives the three footer buttons zero minimum height, 10sp bold
     * labels, a ripple and one shared click listener.
     */
    public ApkImportFooter(ToolbarActivity activity, View root) {
        // In this role packageName holds the activity, and applyIconTints reads rootView and the
        // three button fields as Views.
        packageName = activity;
        rootView = root;
        facebookButton = root.findViewById(R.id.facebook);
        donateButton = root.findViewById(R.id.donate);
        rateUsButton = root.findViewById(R.id.rateUs);

        ((View) facebookButton).setMinimumHeight(0);
        ((View) donateButton).setMinimumHeight(0);
        ((View) rateUsButton).setMinimumHeight(0);

        TextView facebookText = ItemHolder.of((View) facebookButton).title;
        TextView buyText = ItemHolder.of((View) donateButton).title;
        TextView rateUsText = ItemHolder.of((View) rateUsButton).title;

        facebookText.setText(R.string.facebook);
        buyText.setText(R.string.donate);
        rateUsText.setText(R.string.rate_us);
        facebookText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        buyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        rateUsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        facebookText.setTypeface(null, Typeface.BOLD);
        buyText.setTypeface(null, Typeface.BOLD);
        rateUsText.setTypeface(null, Typeface.BOLD);

        DrawableUtils.applyRipple((View) facebookButton);
        DrawableUtils.applyRipple((View) donateButton);
        DrawableUtils.applyRipple((View) rateUsButton);

        // All three buttons share a single listener instance, so that listener must tell the
        // buttons apart by the view it receives.
        ClickListener clickListener = new ClickListener(15, this);
        ((View) facebookButton).setOnClickListener(clickListener);
        ((View) donateButton).setOnClickListener(clickListener);
        ((View) rateUsButton).setOnClickListener(clickListener);

        // The donate button is hidden unless the build's store flag is set.
        if (!Config.IS_GOOGLE_PLAY_APP_STORE) {
            ((View) donateButton).setVisibility(View.GONE);
        }
    }





    /**
     * Returns 1 once the import task has started and 5 before that.
     */
    @Override
    public int reportProgress(int level) {
        boolean isResume = ((BackgroundTask3) rateUsButton).started;
        if (isResume)
            return 1;
        return 5;
    }



    /**
     * Reacts only when the reporting task is the same object held in rateUsButton; clearing both
     * fields means a later initLifecycle call attaches nothing.
     */
    @Override
    public void onResponse(final String postfix, final BackgroundTask2 task, final ChangeListener taskListener) {
        if (task == (ImportConfigTask) rateUsButton) {
            donateButton = null;
            rateUsButton = null;
        }
    }


    /**
     * On success the toast names the saved file; on failure it shows the writer's own error if
     * there is one, else a generic error.
     */
    public void exportConfig(StorageFile file) {
        boolean importStatus = false;
        String errorMessage = null;
        AppBackupWriter writer = new AppBackupWriter();
        if (file != null) {
            System.gc();
            // The stream is closed even when saveTo fails, and a failed write then deletes the
            // partly written file.
            OutputStream stream = file.openOutputStream2();
            if (stream != null) {
                writer.fileHolder = file;
                importStatus = writer.saveTo(stream);
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!importStatus) {
                    file.delete();
                }
            }

        }
        if (importStatus) {
            // A plain File gives the name directly; a document-backed file takes its name from the
            // document URI.
            File fileHolder = file.file;
            String fileName = (fileHolder != null)
                    ? fileHolder.getName()
                    : StorageFile.fileNameFromUri(file.document.getUri());

            errorMessage = String.format(((ActivityMain) rootView).getString(R.string.config_save_success), fileName);
        }
        // errorMessage is still null here only when the export did not succeed.
        if (errorMessage == null) {
            if (file != null && writer.errorMessage != null)
                errorMessage = writer.errorMessage;
            else {
                errorMessage = ((ActivityMain) rootView).getString(R.string.operation_error);
            }
        }
        ToastUtils.show(errorMessage);
    }


    public boolean importDirectory(StorageFile directory) {
        // Keeps subfolders and files ending in .apk in any letter case, for example "App.APK"; an
        // empty listing, including one in a subfolder reached by recursion, fails the whole task.
        ArrayList<StorageFile> files = directory.listFiles((name, isDirectory) -> isDirectory || name.toLowerCase().endsWith(".apk"));
        if (files.size() == 0) {
            ((BackgroundTask3) rateUsButton).fail(
                    ContextHelper.instance.application.getString(R.string.not_found));
            return false;
        }
        // The results of the per-file imports and recursive calls are ignored, so true means only
        // that the folder was not empty.
        for (StorageFile file : files) {
            if (file.isDirectory()) {
                importDirectory(file);
            } else {
                importApk(file);
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public boolean importApk(StorageFile file) {
        StorageFile packageDir = null;
        StorageFile tempFile = null;
        LabelItem item = null;
        BackgroundTask3 taskHelper = (BackgroundTask3) rateUsButton;
        try {
            // A nonzero storage check stops the import with error code 2 before the APK is read.
            if (taskHelper.operationFactory.checkStorage() != 0)
                taskHelper.setError(2, null);
            else if (!readApkInfo(file))
                taskHelper.fail(null);
            else {
                taskHelper.startItem((String) facebookButton);
                // The MD5 digest identifies the APK's content; it is null on failure, and the task
                // is only failed here if it has not already been cancelled or failed.
                String md5 = IoUtils.md5Digest(file, this);
                if (md5 == null) {
                    if (!taskHelper.isCancelledOrFailed())
                        taskHelper.fail(null);
                    return false;
                }
                // The app is looked up by name first and by findItem second; the duplicate check
                // runs only when the name lookup succeeds.
                LabelItem item1 = AppRepositoryStore.getEmptyInstance().getItemByName((String) packageName);
                item = item1;
                if (item1 == null) {
                    item1 = AppRepositoryStore.getEmptyInstance().findItem((String) packageName);
                    item = item1;
                    if (item1 == null) {
                        taskHelper.fail(null);
                        return false;
                    }
                } else {
                    // A backup whose name matches the digest, ignoring case, means this APK is
                    // already stored, so the import counts as a success without copying.
                    BackupItem backup = item1.findByNameIgnoreCase(md5);
                    if (backup != null) {
                        return true;
                    }
                }
                packageDir = StorageFile.child(taskHelper.storage, (String) packageName, true, true);
                if (!packageDir.exists2()) {
                    taskHelper.fail(null);
                    return false;
                }
                // The backup name is built from the version name, the digest and the current time
                // in GMT.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                String versionName = (String) rootView;
                String name = BackupFileName.buildFileName(versionName, md5, calendar);
                String tempName = name.concat(".tmp");
                String apkName = name.concat(".apk");
                // Copying to a .tmp name and renaming to .apk only after a full copy keeps a
                // cancelled or failed copy from showing up as a backup.
                tempFile = StorageFile.child(packageDir, tempName, false, true);
                StorageFile tempFile1 = tempFile;
                IoUtils.copyStream(file, tempFile, this);
                if (taskHelper.isCancelledOrFailed()) {
                    return false;
                }
                if (!tempFile1.renameTo(apkName)) {
                    taskHelper.fail(null);
                    return false;
                }
                ((ArrayList<LabelItem>) donateButton).add(item);
                return true;
            }
        } catch (Exception e) {
            // An exception is reported only if there is enough space for the file's length.
            if (taskHelper.hasEnoughSpace(file.length())) {
                taskHelper.fail(e.getMessage());
                Logger2.error("OperationImportAPK", e);
            }
        } finally {
            // Removes any leftover temporary file on every exit path, including cancellation and
            // exceptions.
            if (tempFile != null && tempFile.exists2()) {
                tempFile.delete();
            }
            // Once a package folder exists, the item's backup lists are refreshed and a
            // ResultEvent is posted even on failure, and a folder left empty is removed.
            if (packageDir != null) {
                taskHelper.operationFactory.setBackupsFrom(item, packageDir);
                taskHelper.operationFactory.fillBackupLists(item);
                ContextHelper.eventBus.post(new ResultEvent(item));
                if (packageDir.isEmpty())
                    packageDir.delete();
            }
        }
        return false;
    }

    /**
     * Returns false and leaves the fields unchanged when the archive cannot be parsed.
     */
    public boolean readApkInfo(StorageFile file) {
        PackageManager pm = ContextHelper.instance.application.getPackageManager();
        String filePath = file.getAbsolutePath();
        PackageInfo pi = pm.getPackageArchiveInfo(filePath,
                PackageManager.GET_ACTIVITIES);
        if (pi != null) {
            packageName = pi.packageName;
            rootView = pi.versionName;
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ApplicationInfo appInfo = pi.applicationInfo;
                // Pointing both source paths at the archive lets the package manager load the
                // label from the APK itself; if that throws, the package name is used as the
                // label.
                appInfo.sourceDir = filePath;
                appInfo.publicSourceDir = filePath;
                facebookButton = pm.getApplicationLabel(appInfo).toString();
            } catch (Exception e) {
                facebookButton = (String) packageName;
            }
            return true;
        }
        return false;
    }






    /**
     * Attaches a controller at most once: only while none is stored and an import task is present.
     */
    public void initLifecycle() {
        if (((LoadingController) donateButton) == null && ((ImportConfigTask) rateUsButton) != null) {
            final LoadingController controller = new LoadingController();
            controller.attach(((ImportConfigTask) rateUsButton), this);
            donateButton = controller;
        }
    }

    /**
     * Used in the footer role: each button's icon view is resized to the theme's action bar icon
     * size and then given a tinted SVG.
     */
    public void applyIconTints() {
        Resources resources = ((View) rootView).getContext().getResources();
        AppHelper2 photoHelper = AppHelper2.bitmapKeyHelper;
        final int iconSize = ThemeAttrs.resolveDimension(R.attr.action_bar_icon_size);

        View buyButton = ItemHolder.of((View) donateButton).icon;
        buyButton.getLayoutParams().width = iconSize;
        buyButton.getLayoutParams().height = iconSize;

        // This local shadows the field, so the field is reached through this.
        View rateUsButton = ItemHolder.of((View) this.rateUsButton).icon;
        rateUsButton.getLayoutParams().width = iconSize;
        rateUsButton.getLayoutParams().height = iconSize;

        View facebookButton = ItemHolder.of((View) this.facebookButton).icon;
        facebookButton.getLayoutParams().width = iconSize;
        facebookButton.getLayoutParams().height = iconSize;

        photoHelper.createIconTarget("//svg/gui_icon_set/star-outline.svg", iconSize,
                resources.getColor(R.color.rate_us_color), true, rateUsButton,
                0, null, true, true);

        // The thumbs-up icon goes on the donate button.
        photoHelper.createIconTarget("//svg/common_icon_set/thumbs-up.svg", iconSize,
                resources.getColor(R.color.pink_A700), true, buyButton,
                0, null, true, true);

        photoHelper.createIconTarget("//svg/gui_icon_set/soc-facebook-circ.svg", iconSize,
                resources.getColor(R.color.facebook_color), true, facebookButton,
                0, null, true, true);
    }
}
