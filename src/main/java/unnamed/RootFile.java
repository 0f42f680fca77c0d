package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * A path read through the root shell: another app's data folder cannot be listed or tested with
 * plain File calls. listFiles runs "ls -a" (so "." and ".." are among the children) and returns
 * RootFiles; exists runs "test -e". Both return what plain File would on a failed command.
 */
public final class RootFile extends File {

    public RootFile(String path) {
        super(path);
    }

    private String quoted() {
        return "'" + getAbsolutePath().replace("'", "'\\''") + "'";
    }

    @Override
    public boolean exists() {
        return new ShellCommand("test -e " + quoted()).execute();
    }

    @Override
    public File[] listFiles() {
        ShellCommand ls = new ShellCommand("ls -a " + quoted());
        if (!ls.execute()) {
            return null;
        }
        ArrayList<File> files = new ArrayList<>();
        for (String name : ls.lines) {
            if (name.length() > 0) {
                files.add(new RootFile(getAbsolutePath() + "/" + name));
            }
        }
        return files.toArray(new File[0]);
    }
}
