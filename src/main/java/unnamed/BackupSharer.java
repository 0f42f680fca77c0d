package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.tordatia.appmanager.free.R;

import java.io.File;

/**
 * Shares one APK backup through the system chooser (ACTION_SEND). A file on a document tree is
 * shared by its document URI, a plain file through the app's FileProvider.
 */
public final class BackupSharer {
    public final int requestCode;

    public BackupSharer(int requestCode) {
        this.requestCode = requestCode;
    }

    public final void share(Context context, String label, String versionName, StorageFile file) {
        Uri uri = file.document != null ? file.document.getUri()
                : FileProvider.getUriForFile(context, "com.tordatia.appmanager.free.FileProvider", new File(file.getAbsolutePath()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, versionName != null ? label + " " + versionName : label);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share));
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
