/*
 * Parses and builds backup file names shaped as name-hash-meta, where the last dash-separated part
 * is encoded metadata that can carry a creation time in milliseconds. parse takes the text before
 * the last dot, splits it on dashes and needs at least three parts with a 32-character
 * second-to-last part. It returns null for ".tmp" files, names without a dot, or names that fail
 * those checks. buildFileName produces the base name with no extension.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.Calendar;

public final class BackupFileName extends BackupItem {

	public String label;
	public Drawable icon;
	public int versionCode;

	public final static BackupFileName parse(String fileName) {
		BackupFileName fi = null;
		if (!fileName.endsWith(".tmp") && fileName.lastIndexOf('.') >= 0) {
			String baseName = fileName.substring(0, fileName.lastIndexOf('.'));
			String[] arr = baseName.split("-");
			if (arr.length < 3) {
				"Unknown file in Backups folder: ".concat(baseName);
			} else if (arr[arr.length - 2].length() != 32) {
				"Unknown file in Backups folder: ".concat(baseName);
			} else {
				fi = new BackupFileName();
				fi.name = arr[0];
				// Middle parts are joined without their dashes, so "my-app-<hash>-<meta>.apk"
				// gives the name "myapp".
				for (int i = 1; i < arr.length - 2; i++) {
					fi.name += arr[i];
				}
				fi.hash = arr[arr.length - 2];
				String metaData = null;
				try {
					metaData = new String(FileReader2.decode(arr[arr.length - 1]));
				} catch (Exception ex) {
					Logger2.warn("BackupAPK", "Unable to parse fileName: " + baseName, null, null);
				}
				try {
					// The timestamp is set only when the decoded metadata starts with "c=";
					// otherwise it is left unchanged.
					if (metaData != null && metaData.startsWith("c=")) {
						fi.timestamp = Long.parseLong(metaData.substring(2));
					}
				} catch (Exception ex) {
					Logger2.warn("BackupAPK", "Unable to read info from meta data: " + baseName, null, null);
				}
			}
		}
		return fi;
	}

	public final static String buildFileName(String packageName, String hash, Calendar time) {
		// The same "c=" plus millis text that parse expects, which parse reads back through
		// FileReader2.decode.
		return packageName + '-' + hash + '-' + FileReader2.encode(("c=" + time.getTimeInMillis()).getBytes());
	}
}
