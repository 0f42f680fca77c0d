/*
 * Adapts one of two byte sinks to the OutputStream API. A constructor picks an ObjectOrigin (kind
 * 0) or a FileOutputStream (kind 1), and each write, flush and toString call switches on kind and
 * casts delegate to match. Neither field changes after construction.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class DelegatingOutputStream extends OutputStream {
	// 0 writes to an ObjectOrigin, 1 to a FileOutputStream
	public final int kind;
	public final Object delegate;

	public DelegatingOutputStream(ObjectOrigin delegate) {
		super();
		this.kind = 0;
		this.delegate = delegate;
	}

	@Override
	public final void write(byte[] buffer, int offset, int length) throws IOException {
		int kind = this.kind;
		Object delegate = this.delegate;
		// Forces a NullPointerException on a null buffer before either delegate sees the call.
		buffer.getClass();
		switch(kind) {
			case 0:
				((ObjectOrigin) delegate).write(buffer, offset, length);
				return;
			default:
				((FileOutputStream) delegate).write(buffer, offset, length);
		}
	}

	@Override
	public final void write(int value) throws IOException {
		int kind = this.kind;
		Object delegate = this.delegate;
		switch(kind) {
			case 0:
				((ObjectOrigin) delegate).writeByte(value);
				return;
			default:
				((FileOutputStream) delegate).write(value);
		}
	}

	@Override
	public final void flush() throws IOException {
		// An ObjectOrigin target has nothing to flush here, so only a file delegate is flushed.
		switch(this.kind) {
			case 0:
				return;
			default:
				((FileOutputStream) this.delegate).flush();
				return;
		}
	}

	@Override
	public final void close() {
		int kind = this.kind;
	}

	@Override
	public String toString() {
		switch(this.kind) {
		case 0:
			return this.delegate + ".outputStream()";
		default:
			return super.toString();
		}
	}

	public DelegatingOutputStream(FileOutputStream delegate) {
		super();
		this.kind = 1;
		this.delegate = delegate;
	}

	@Override
	public void write(byte[] b) throws IOException {
		switch(this.kind) {
			case 1:
				b.getClass();
				((FileOutputStream) this.delegate).write(b);
				return;
			default:
				// For an ObjectOrigin, the inherited write(byte[]) passes the whole array on as
				// write(b, 0, b.length), which reaches ObjectOrigin.write above.
				super.write(b);
				return;
		}
	}
}
