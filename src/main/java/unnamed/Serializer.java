/*
 * Contract for writing to a QueueFileInputStream, given an int.
 */
package unnamed;

import java.io.IOException;

public interface Serializer {
    void writeTo(QueueFileInputStream writer, int dst) throws IOException;
}
