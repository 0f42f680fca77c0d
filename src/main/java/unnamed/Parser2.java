/*
 * Parses one object from an ExportStreamFactory and passes on any IOException.
 */
package unnamed;

import java.io.IOException;

public interface Parser2 {
    Object parse(ExportStreamFactory source) throws IOException;
}
