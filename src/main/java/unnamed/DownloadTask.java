/*
 * Timed entry that, when run, sends a single update for its index and id through the connection's
 * writer. A write failure is passed to the connection's fail method rather than thrown.
 */
package unnamed;

import java.io.IOException;

public final class DownloadTask extends TimedEntry {
    
    public final StreamConnection connection;
    public final int index;
    public final long id;

    /**
     * The string goes to the TimedEntry superclass together with true; index and id are kept only
     * to be sent on each run.
     */
    public DownloadTask(String str, StreamConnection streamConnection, int i, long j) {
        super(str, true);
        this.connection = streamConnection;
        this.index = i;
        this.id = j;
    }

    @Override
    public final long getNextRunTime() {
        StreamConnection streamConnection = this.connection;

        try {
            // An IOException from the writer is caught here and passed to the connection's fail
            // method with codes 2, 2 and the exception, so no exception leaves getNextRunTime.
            streamConnection.writer.sendUpdate(this.index, this.id);
        } catch (IOException e) {
            streamConnection.fail(2, 2, e);
        }
        // Returns the same value, -1, whether the send succeeded or failed.
        return -1;
    }
}
