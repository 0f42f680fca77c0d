/*
 * Filters directory entries in one of two ways, chosen by mode. Mode 0 accepts names that start
 * with the target string. Any other mode builds the entry's full path, checks whether it is a
 * directory, and passes the name and that result to the target StorageFileFilter.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class FilterByMode implements FilenameFilter {
    public final int mode;
    public final Object target;

    public FilterByMode(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean accept(File dir, String name) {
        int mode = this.mode;
        if (mode != 0) {
            StorageFileFilter matcher = (StorageFileFilter) this.target;
            StringBuilder path = new StringBuilder();
            path.append(dir);
            File file = new File(path.append(File.separator).append(name).toString());
            boolean isDirectory = file.isDirectory();
            return matcher.accept(name, isDirectory);
        } else {
            return name.startsWith((String) this.target);
        }
    }
}
