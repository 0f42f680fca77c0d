/*
 * Passes all reads through to a FileInputStream and, through getFile, returns the File it was
 * given with that stream.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;

public final class FileSourceInputStream extends ForwardingInputStream implements CacheFileSource {
	public final File file;

	public FileSourceInputStream(FileInputStream delegate, File file2) {
		super(delegate);
		this.file = file2;
	}

	@Override
	public final File getFile() {
		return this.file;
	}
}
