package unnamed;

/**
 * A command run by a CommandShell (the RootShell execution.Command role). The shell writes the
 * command lines, hands every output line to output(), and ends with commandFinished() carrying the
 * exit code, or with terminated() when it times out or the shell dies.
 */
public class Command {
    public final int id;
    public final String[] command;
    public boolean executing;
    public boolean finished;
    public boolean terminated;
    public int exitCode = -1;
    public int totalOutput;
    public int totalOutputProcessed;

    public Command(int id, String[] command) {
        this.id = id;
        this.command = command;
    }

    /** The flag chose main-thread delivery in RootShell; here output is always delivered on the shell's reader thread. */
    public Command(int id, boolean handlerEnabled, String[] command) {
        this(id, command);
    }

    /** One line of the command's output. */
    public void onOutputLine(int id, String line) {
        totalOutputProcessed++;
    }

    /** The command was stopped before it finished (timeout or shell closed). */
    public void onEnd() {
    }

    /** The command finished with the given exit code. */
    public void onExit(int exitCode) {
    }

    public final String getCommand() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < command.length; i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(command[i]);
        }
        return sb.toString();
    }

    public final int getExitCode() {
        return exitCode;
    }

    public final void output(int id, String line) {
        totalOutput++;
        onOutputLine(id, line);
    }

    public final synchronized void startExecution() {
        executing = true;
    }

    public final void commandFinished(int exitCode) {
        synchronized (this) {
            if (terminated) {
                return;
            }
            this.exitCode = exitCode;
            onExit(exitCode);
            finished = true;
            executing = false;
            notifyAll();
        }
    }

    public final void terminated(String reason) {
        synchronized (this) {
            if (finished) {
                return;
            }
            ShellUtils.log("Command " + id + " terminated: " + reason);
            exitCode = -1;
            terminated = true;
            onEnd();
            finished = true;
            executing = false;
            notifyAll();
        }
    }
}
