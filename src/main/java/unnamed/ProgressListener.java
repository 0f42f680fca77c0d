package unnamed;

/**
 * Told the whole-percent progress of a copy or digest (IoUtils.copyStream, IoUtils.md5Digest) or of
 * a shell command (ShellProgressCommand's owner). The return is the pause in ms before the next
 * chunk; Integer.MAX_VALUE cancels.
 */
public interface ProgressListener {
    int reportProgress(int percent);
}
