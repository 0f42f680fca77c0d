package unnamed;

import java.io.File;

/**
 * Turns a file path into one relative to a base folder (the backup folder) for content URIs of the
 * app's FileProvider, and back. Paths outside the base are kept absolute.
 */
public final class PathEncoder {
    public final StorageFile base;

    public PathEncoder(StorageFile base) {
        this.base = base;
    }

    public String encode(String absolutePath) {
        String basePath = base.getAbsolutePath();
        if (!basePath.endsWith("/")) {
            basePath = basePath + "/";
        }
        return absolutePath.startsWith(basePath) ? absolutePath.substring(basePath.length()) : absolutePath;
    }

    public File decode(String encodedPath) {
        return encodedPath.startsWith("/") ? new File(encodedPath) : new File(base.getAbsolutePath(), encodedPath);
    }
}
