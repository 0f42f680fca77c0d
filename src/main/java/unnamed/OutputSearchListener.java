/*
 * Scans each output line of a shell command for the search text. When a line also contains "File:
 * ", currentFile is added to the shared list.
 */
package unnamed;

import java.util.ArrayList;

public final class OutputSearchListener extends Command {
    public final String searchText;
    public final ArrayList matchedFiles;
    public final String currentFile;

    public OutputSearchListener(String[] cmd, String needle, ArrayList matched, String file) {
        super(0, false, cmd);
        this.searchText = needle;
        this.matchedFiles = matched;
        this.currentFile = file;
    }

    @Override
    public final void onOutputLine(int id, String line) {
        if (line.contains("File: ") && line.contains(this.searchText)) {
            // A file is added once per matching line, so the list can hold duplicates.
            this.matchedFiles.add(this.currentFile);
            ShellUtils.logDebug(this.searchText + " was found here: " + this.currentFile);
        }

        // Every line is logged and then passed to the base handler, whether or not it matched.
        ShellUtils.logDebug(line);
        super.onOutputLine(id, line);
    }
}
