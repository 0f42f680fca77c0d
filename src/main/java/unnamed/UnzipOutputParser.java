/*
 * Builds an unzip -l command for an archive and, fed its output lines, counts files under public/
 * separately from the rest, skipping directories.
 */
package unnamed;

public final class UnzipOutputParser extends ShellCommand {
  public final String rootPrefix;
  public boolean inEntries;
  public int fileCount;
  public int publicFileCount;

  public UnzipOutputParser(AppItem2 appEntry, String s) {
    // Each ' becomes '\'' so the path stays one shell word, e.g. a'b is passed as 'a'\''b'.
    super("unzip -l '" + s.replace("'", "'\\''") + "'");
    mode = 0;
    rootPrefix = appEntry.name + "/";
  }

  @Override
  public final void onOutput(String line) {
    // Dashed lines toggle inEntries: the first opens the entry table, the next closes it; neither
    // is counted.
    if (inEntries) {
      if (line.startsWith(" ---") || line.startsWith("---")) {
        inEntries = false;
        return;
      }
    } else if (line.startsWith(" ---") || line.startsWith("---")) {
      inEntries = true;
      return;
    }

    if (!inEntries) return;

    String[] parts = line.split("\\s+");
    // A whitespace-only line splits to an empty array and is skipped; otherwise the last token is
    // the name.
    String fileName = (parts.length == 0) ? null : parts[parts.length - 1];
    if (fileName == null) return;

    if (fileName.startsWith("public/")) {
      // A file in the public folder, counted separately.
      if (!fileName.equals("public/") && !fileName.endsWith("/")) {
        // Do not count directories
        publicFileCount++;
      }
    } else if (!fileName.equals(rootPrefix) && !fileName.endsWith("/")) {
      // Do not count directories
      fileCount++;
    }
  }
}
