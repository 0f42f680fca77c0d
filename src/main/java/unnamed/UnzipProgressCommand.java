package unnamed;

/**
 * An unzip run whose progress is the share of the expected entries it has extracted so far:
 * each "inflating:"/"extracting:" line is one file. Lines are streamed, not kept.
 */
public final class UnzipProgressCommand extends ShellCommand {
    public final ProgressListener owner;
    public final int entries;
    public int done;
    public int lastPercent;

    public UnzipProgressCommand(ProgressListener owner, String command, int entries) {
        super(command);
        this.owner = owner;
        this.entries = entries;
        mode = 0;
    }

    @Override
    public final void onOutput(String line) {
        if (line == null || entries <= 0 || !(line.contains("inflating:") || line.contains("extracting:"))) {
            return;
        }
        done++;
        int percent = Math.min(done * 100 / entries, 100);
        if (percent > lastPercent) {
            lastPercent = percent;
            owner.reportProgress(percent);
        }
    }
}
