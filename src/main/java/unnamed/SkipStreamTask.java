/*
 * A timed entry that discards a stream. When run, it skips bytes from the source, resets the
 * stream through the connection's writer with code 9, and removes the stream id from the
 * connection's pushed ids.
 */
package unnamed;

import java.io.IOException;

public final class SkipStreamTask extends TimedEntry {
    public final StreamConnection connection;
    public final int streamId;
    public final ObjectOrigin source;
    public final int skipBytes;

    public SkipStreamTask(String formatId, StreamConnection connection, int streamId, ObjectOrigin source, int skipBytes, boolean daemon) {
        super(formatId, true);
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.skipBytes = skipBytes;
    }

    @Override
    public long getNextRunTime() {
        try {
            if (false) {
                throw (IOException) null;
            }
            // An IOException at any of these steps silently skips the steps after it.
            this.source.skip(this.skipBytes);
            this.connection.writer.resetStream(this.streamId, 9);
            synchronized (this.connection) {
                this.connection.pushedStreamIds.remove(this.streamId);
            }
        } catch (IOException ex) {
        }
        // Returns -1 whether or not the steps succeeded.
        return -1L;
    }
}
