/*
 * Passes whole-array and slice writes straight to the wrapped stream. FilterOutputStream would
 * otherwise split them into single-byte write calls. Single-byte writes keep the inherited
 * behaviour.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class PassThroughOutputStream extends FilterOutputStream {
    @Override
    public void write(final byte[] buffer)
            throws IOException {
        out.write(buffer);
    }
    @Override
    public void write(final byte buffer[], final int offset, final int count)
            throws IOException {
        out.write(buffer, offset, count);
    }

    public PassThroughOutputStream(final OutputStream out) {
        super(out);
    }
}
