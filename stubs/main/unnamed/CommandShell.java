package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for the root shell a phone provides (the RootShell execution.Shell role). On a phone this
 * is one persistent `su` (root) or `/system/bin/sh` process. Here both are one persistent host `sh`
 * process started with ProcessBuilder, a granted root shell runs without `su`.
 * Commands run one after another in the same process (a `cd` carries over); each command is
 * followed by an echo of a marker line with its exit code, which ends it.
 * Root is granted only when the stand-in phone's setting phone.root is "on" (default off), and
 * the phone's app data paths are mapped to host folders (mapPaths).
 */
public class CommandShell {
    /** The shared non-root shell (ShellUtils.getShell(false)). */
    public static CommandShell shell;
    /** The shared root shell (startRootShell). */
    public static CommandShell rootShell;

    private static final String TOKEN = "F*D^W@#FGF";

    public final int type;
    public final int timeout;
    public volatile boolean isExecuting;
    public volatile boolean isReading;
    public volatile boolean isClosed;
    private final Process process;
    private final Writer input;
    private final BufferedReader output;
    private final LinkedList<Command> commands = new LinkedList<>();

    /** Thrown on a phone when `su` is refused; the stand-in throws it when phone.root is not "on". */
    public static class RootDeniedException extends Exception {
        public RootDeniedException(String message) {
            super(message);
        }
    }

    /**
     * type 0 is the root shell, 1 a normal shell; timeout is the per-command limit in ms (0 = none).
     * A shell binary missing on the host (/system/bin/sh) is replaced by the host's `sh`.
     */
    public CommandShell(int type, int timeout, String cmd) throws IOException, TimeoutException, RootDeniedException {
        this.type = type;
        this.timeout = timeout;
        String exe = new File(cmd).isFile() ? cmd : "sh";
        process = new ProcessBuilder(exe).redirectErrorStream(true).start();
        input = new OutputStreamWriter(process.getOutputStream(), "UTF-8");
        output = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        Thread worker = new Thread(this::runCommands, "CommandShell-" + type);
        worker.setDaemon(true);
        worker.start();
    }

    public static synchronized CommandShell startRootShell(int timeout) throws IOException, TimeoutException, RootDeniedException {
        // Whether the stand-in phone grants root is its setting "phone.root" (on/off, default off).
        if (!"on".equals(System.getProperty("phone.root", "off"))) {
            throw new RootDeniedException("Root access rejected by the stand-in phone (phone.root=off)");
        }
        if (rootShell == null || rootShell.isClosed) {
            rootShell = new CommandShell(0, timeout, "su");
        }
        return rootShell;
    }

    /** Queues the command; it runs after the ones already queued. */
    public Command add(Command command) throws IOException {
        if (isClosed) {
            throw new IOException("Unable to add commands to a closed shell");
        }
        synchronized (commands) {
            commands.add(command);
            commands.notifyAll();
        }
        return command;
    }

    public String getCommandStatus(Command command) {
        return "Command is in position " + commands.indexOf(command) + " currently executing command at position " + (isExecuting ? 0 : -1) + " and the number of commands is " + commands.size();
    }

    /**
     * The stand-in phone's folders: /data/data (and /data/user/0) and all below become
     * <phone.dir>/data/data and below; Android/data/<pkg> already lies in the host folder that stands for
     * external storage. phone.dir defaults to <java.io.tmpdir>/phone.
     */
    public static String phoneDir() {
        return System.getProperty("phone.dir", new File(System.getProperty("java.io.tmpdir"), "phone").getAbsolutePath());
    }

    public static String mapPaths(String commandLine) {
        String data = phoneDir() + "/data/data";
        new File(data).mkdirs();
        return commandLine.replaceAll("(?<![\\w./-])/data/(data|user/0)(?![\\w.-])", java.util.regex.Matcher.quoteReplacement(data));
    }

    private void runCommands() {
        try {
            while (true) {
                Command command;
                synchronized (commands) {
                    while (commands.isEmpty()) {
                        commands.wait();
                    }
                    command = commands.getFirst();
                }
                isExecuting = true;
                command.startExecution();
                input.write(mapPaths(command.getCommand()));
                input.write("\necho " + TOKEN + " " + command.id + " $?\n");
                input.flush();
                isReading = true;
                long deadline = timeout > 0 ? System.currentTimeMillis() + timeout : 0;
                String line;
                boolean done = false;
                while (!done && (line = output.readLine()) != null) {
                    int at = line.indexOf(TOKEN);
                    if (at < 0) {
                        command.output(command.id, line);
                    } else {
                        if (at > 0) {
                            command.output(command.id, line.substring(0, at));
                        }
                        String[] fields = line.substring(at).split(" ");
                        int exitCode = -1;
                        try {
                            exitCode = Integer.parseInt(fields[fields.length - 1].trim());
                        } catch (NumberFormatException e) {
                        }
                        command.commandFinished(exitCode);
                        done = true;
                    }
                    if (!done && deadline != 0 && System.currentTimeMillis() > deadline) {
                        command.terminated("Timeout Exception");
                    }
                }
                isReading = false;
                isExecuting = false;
                synchronized (commands) {
                    commands.removeFirst();
                }
                if (!done) {
                    command.terminated("Shell closed");
                    break;
                }
            }
        } catch (IOException | InterruptedException e) {
            ShellUtils.log(String.valueOf(e));
        } finally {
            isClosed = true;
            isExecuting = false;
            isReading = false;
            synchronized (commands) {
                for (Command c : commands) {
                    c.terminated("Shell closed");
                }
                commands.clear();
            }
            process.destroy();
        }
    }
}
