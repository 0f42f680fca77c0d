package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;

public final class MountEntry {
    public final File sourceFile;

    public final File targetFile;

    public final String fsType;

    public final LinkedHashSet options;

    public MountEntry(File sourceFile, File targetFile, String fsType, String str) {
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
        this.fsType = fsType;
        // Options keep their comma-separated order and duplicates collapse; an empty string gives
        // one empty option, and null throws.
        this.options = new LinkedHashSet<>(Arrays.asList(str.split(",")));
    }

    @Override
    public final String toString() {
        return String.format("%s on %s type %s %s", this.sourceFile, this.targetFile, this.fsType, this.options);
    }
}
