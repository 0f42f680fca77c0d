package unnamed;

import java.util.LinkedList;

/**
 * One shell command line run in the program's root shell (CommandShell) through an AppHelper2
 * command batch (kind 24). Output lines arrive through publish(), which hands each to onOutput().
 * allows(exitCode) decides whether the batch goes on after this command (here: exit code 0).
 * mode 0 streams: lines go to onOutput only and are not kept for getOutput/getErrors.
 */
public class ShellCommand {
    public String command;
    public int timeout;
    public int mode = 1;
    public final LinkedList<String> lines = new LinkedList<>();

    public ShellCommand(String command) {
        this.command = command;
    }

    /** Called by the batch right before the command line is sent; a null command is skipped. */
    public void prepare() {
    }

    /** One line of output. */
    public void onOutput(String line) {
    }

    public final void publish(String line) {
        onOutput(line);
        if (mode == 0) {
            lines.clear();
        }
    }

    public boolean allows(int exitCode) {
        return exitCode == 0;
    }

    /** Runs this command alone in the root shell and returns whether allows() accepted its exit code. */
    public final boolean execute() {
        AppHelper2 batch = new AppHelper2(24);
        batch.add(this);
        return batch.runAll();
    }

    /** The kept output lines (the shell merges stderr into them). */
    public final LinkedList<String> getErrors() {
        return lines;
    }

    public final String getOutput() {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(line);
        }
        return sb.toString();
    }
}
