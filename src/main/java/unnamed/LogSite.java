/*
 * Describes where a log statement sits. Its toString always lists class, method and line, then
 * appends the file name and file path only when they are non-null.
 */
package unnamed;

/**
 * Location of a logging statement.
 */
public abstract class LogSite implements LogSiteKey {
    public static final EmptyLogSite STACK_CAPTURER = new EmptyLogSite();

    public abstract String getClassName();

    public abstract String getMethodName();

    public abstract int getLineNumber();

    public abstract String getFileName();

    @Override
    public final String toString() {
        StringBuilder builder =
                new StringBuilder("LogSite{ class=" + getClassName() + ", method=" + getMethodName() + ", line=" + getLineNumber());

        String fileName = getFileName();
        if (fileName != null) {
            builder.append(", file=" + fileName);
        }
        String filePath = getFilePath();
        if (filePath != null) {
            builder.append(", filePath=" + filePath);
        }

        builder.append(" }");

        return builder.toString();
    }

    /**
     * Returns null by default, so toString leaves out the filePath part unless a subclass
     * overrides this.
     */
    public String getFilePath() {
        return null;
    }
}
