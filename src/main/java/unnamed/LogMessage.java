/*
 * A value-style log message wrapping a string. Equality compares the content, and the hash mixes
 * the content hash with a fixed constant.
 */
package unnamed;

public final class LogMessage extends AbstractLogMessage {
    public LogMessage(String content) {
        this.content = content;
    }

    public final String content;

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj instanceof AbstractLogMessage)
            return content.equals(((LogMessage) obj).content);
        return false;
    }

    @Override
    public int hashCode() {
        // Equal contents give equal hashes, consistent with equals.
        return content.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "Log{content=" + content + "}";
    }

}
