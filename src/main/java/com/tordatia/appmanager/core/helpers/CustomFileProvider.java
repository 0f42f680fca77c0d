package com.tordatia.appmanager.core.helpers;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import androidx.core.content.FileProvider;
import java.io.File;
import java.io.FileNotFoundException;
import unnamed.BackupManager;
import unnamed.PathEncoder;

/**
 * The app's FileProvider (authority com.tordatia.appmanager.free.FileProvider, paths in
 * res/xml/file_paths.xml). Besides the configured roots it serves two read-only kinds of URI whose
 * file is named by the "path" query parameter: "backup-apk" (path relative to the backup folder,
 * see PathEncoder) and "share" (an APK path, shown under the display name in the last segment).
 */
public class CustomFileProvider extends FileProvider {
    public static final String AUTHORITY = "com.tordatia.appmanager.free.FileProvider";

    public static final String[] COLUMNS = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

    public static Uri buildShareUri(String displayName, String path) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath("share").appendPath(displayName)
                .appendQueryParameter("path", path).build();
    }

    private static File pathFile(Uri uri) {
        String path = uri.getQueryParameter("path");
        if (path == null || uri.getPathSegments().isEmpty()) {
            return null;
        }
        String kind = uri.getPathSegments().get(0);
        if ("backup-apk".equals(kind)) {
            return new PathEncoder(BackupManager.defaultBackupDir()).decode(path);
        }
        return "share".equals(kind) ? new File(path) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = pathFile(uri);
        if (file == null) {
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) {
                row[i] = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : file.getName();
            } else if (OpenableColumns.SIZE.equals(columns[i])) {
                row[i] = file.length();
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return pathFile(uri) != null ? "application/vnd.android.package-archive" : super.getType(uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = pathFile(uri);
        if (file == null) {
            return super.openFile(uri, mode);
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
