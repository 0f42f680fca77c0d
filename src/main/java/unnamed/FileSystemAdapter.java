/*
 * Abstracts file operations addressed by Uri, with each implementation reporting its scheme
 * through getScheme. copy, delete and openOutputStream may fail with IOException, while exists and
 * toFile declare library-specific exceptions instead.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.internal.measurement.zzsg;
import com.google.android.gms.internal.measurement.zzsi;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public interface FileSystemAdapter {
   void copy(Uri source, Uri target) throws IOException;

   void delete(Uri uri) throws IOException;

   boolean exists(Uri uri) throws zzsg, zzsi;

   DocumentFile getDocumentFile(Uri uri);

   String getScheme();

   OutputStream openOutputStream(Uri uri) throws IOException;

   File toFile(Uri uri) throws zzsg, zzsi;
}
