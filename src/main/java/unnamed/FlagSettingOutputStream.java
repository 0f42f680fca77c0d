/*
 * Wraps a file stream so that no write, flush or close throws. Any IOException is swallowed and
 * recorded by setting the shared slot's enabled flag, which callers must check afterward to learn
 * of a failure.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

public final class FlagSettingOutputStream extends FilterOutputStream {
    public final CacheSlot slot;

    public FlagSettingOutputStream(CacheSlot slot, FileOutputStream out) {
        super(out);
        this.slot = slot;
    }

    @Override
    public final void close() {
        try {
            out.close();
        } catch (IOException e) {
            slot.enabled = true;
        }
    }

    @Override
    public final void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            slot.enabled = true;
        }
    }

    @Override
    public final void write(int b) {
        try {
            out.write(b);
        } catch (IOException e) {
            slot.enabled = true;
        }
    }

    /**
     * The range goes through in one call, which avoids the inherited FilterOutputStream loop that
     * writes one byte at a time.
     */
    @Override
    public final void write(byte[] b, int off, int len) {
        try {
            out.write(b, off, len);
        } catch (IOException e) {
            slot.enabled = true;
        }
    }
}
