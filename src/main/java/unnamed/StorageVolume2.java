/*
 * Storage volume record whose getDisplayName builds a readable label. Internal volumes use the
 * internal-storage string. Other volumes use the last path segment, or the SD-card string when
 * that segment is "sdcard" or passes HashUtils.isHexId, plus a read-only suffix when flagged.
 */
package unnamed;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.io.File;

public class StorageVolume2 {
	public String path;
	public boolean internal;
	public boolean primary;
	public Boolean readOnly;
	public int index;
	public boolean selected;
	public File file;

	public StorageVolume2(String path, boolean internal, boolean primary,
			Boolean readOnly, int index){
		this.path = path;
		this.internal = internal;
		this.readOnly = readOnly;
		this.index = index;
		this.primary = primary;
	}

	public final String getDisplayName(){
		StringBuilder res = new StringBuilder();
		if (internal) {
			res.append(ContextHelper.getAppContext().getString(R.string.internal_storage));
		} else {
			// If the path has no slash, lastIndexOf returns -1 and the whole path is used as the
			// name.
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (name.equals("sdcard") || HashUtils.isHexId(name)){
				res.append(ContextHelper.getAppContext().getString(R.string.sd_card));
			} else {
				res.append(name);
			}
			// An index above 1 is shown, so "/mnt/usb" with index 2 gives "usb (2)"; index 0 or 1
			// adds nothing.
			if (index > 1){
				res.append(" (");
				res.append(index);
				res.append(")");
			}
		}
		// A null readOnly (unknown, e.g. the "/" fallback) counts as writable.
		if (Boolean.TRUE.equals(readOnly)) {
			res.append(" (");
			res.append(ContextHelper.getAppContext().getString(R.string.read_only));
			res.append(")");
		}
		return res.toString();
	}
}
