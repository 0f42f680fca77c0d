/*
 * Filter stream whose read(byte[]) calls the wrapped stream's read(byte[]) directly, not
 * FilterInputStream's three-argument read.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ForwardingInputStream extends FilterInputStream {

	public ForwardingInputStream(final InputStream in) {
        super(in);
    }

	@Override
	public int read(final byte[] b) throws IOException {
        return in.read(b);
    }
}
