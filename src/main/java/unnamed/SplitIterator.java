/*
 * Lazily splits input on a single separator character, producing one token per call pair. Empty
 * tokens can be skipped and a limit can be applied. hasNext computes the next token, caches it in
 * nextToken and sets state to ready or done. next takes the cached token and resets state to 2, so
 * the following hasNext computes again. State 4 marks a computation in progress.
 */
package unnamed;

import java.util.Iterator;

public final class SplitIterator implements Iterator {
    public String nextToken;
    public final Splitter splitter;
    public int state;
    public int searchStart;
    public final NoneCharMatcher options;
    public final boolean omitEmpty;
    public int limit;
    public final String input;

    public SplitIterator(Splitter splitter, SplitterConfig config, String input) {
        this.splitter = splitter;
        // Starting at 2 makes the first hasNext compute a token.
        this.state = 2;
        this.searchStart = 0;
        this.options = (NoneCharMatcher) config.trimmer;
        this.omitEmpty = config.omitEmptyStrings;
        this.limit = config.limit;
        this.input = input;
    }

    @Override
    public final boolean hasNext() {
        int state = this.state;
        if (state == 4) {
            // State 4 is still set only if an earlier computation did not finish, for example
            // because it threw. Later calls then fail instead of continuing from an inconsistent
            // position.
            throw new IllegalStateException();
        }
        // Ordinal 0: a token is ready, ordinal 2: iteration is done, otherwise compute the next token
        int ordinal = androidx.constraintlayout.core.g.d(state);
        if (ordinal != 0) {
            if (ordinal != 2) {
                this.state = 4;
                // start is where the token begins. searchStart moves past the separator, and -1
                // marks an exhausted input.
                int start = this.searchStart;
                String token;
                while (true) {
                    int end = this.searchStart;
                    if (end == -1) {
                        this.state = 3;
                        token = null;
                        break;
                    }
                    SingleCharMatcher separator = (SingleCharMatcher) splitter.separatorMatcher;
                    String input = this.input;
                    int length = input.length();
                    IndexChecks.checkPositionIndex(end, length);
                    // Linear scan from end for separator.expected; end becomes -1 when none is
                    // left.
                    while (true) {
                        if (end >= length) {
                            end = -1;
                            break;
                        }
                        if (input.charAt(end) == separator.expected) {
                            break;
                        }
                        end++;
                    }
                    // With no separator left, the token runs to the end of the input and iteration
                    // stops. For "a,b": the first call gives "a" with searchStart 2, the second
                    // gives "b" with searchStart -1, and the third returns false.
                    if (end == -1) {
                        end = input.length();
                        this.searchStart = -1;
                    } else {
                        this.searchStart = end + 1;
                    }
                    int next = this.searchStart;
                    if (next == start) {
                        // Empty match at the start position: step past it
                        next++;
                        this.searchStart = next;
                        if (next > input.length()) {
                            this.searchStart = -1;
                        }
                        continue;
                    }
                    // Trimming with a matcher that matches no characters leaves the bounds unchanged
                    NoneCharMatcher trimmer = this.options;
                    if (start < end) {
                        input.charAt(start);
                        trimmer.getClass();
                    }
                    if (end > start) {
                        input.charAt(end - 1);
                        trimmer.getClass();
                    }
                    // An empty token comes from adjacent separators or a separator at either end.
                    // It is skipped by restarting from searchStart, so ",a" yields only "a". If
                    // searchStart is already -1, the loop then ends with state 3.
                    if (omitEmpty && start == end) {
                        start = this.searchStart;
                        continue;
                    }
                    int limit = this.limit;
                    // limit counts the tokens still allowed. At 1, the token absorbs the rest of
                    // the input, separators included. For "a,b,c" with limit 2, the tokens are "a"
                    // and then "b,c".
                    if (limit == 1) {
                        // Last allowed token takes the rest of the input
                        end = input.length();
                        this.searchStart = -1;
                        if (end > start) {
                            input.charAt(end - 1);
                            trimmer.getClass();
                        }
                    } else {
                        this.limit = limit - 1;
                    }
                    token = input.subSequence(start, end).toString();
                    break;
                }
                this.nextToken = token;
                // State 3 set inside the loop means no token was found, and nextToken is then
                // null.
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object next() {
        // hasNext returns true at once when a token is already cached, so calling next after
        // hasNext does not skip a token.
        if (hasNext()) {
            this.state = 2;
            String token = this.nextToken;
            this.nextToken = null;
            return token;
        }
        // Called only when the input is exhausted; no token is returned.
        ResponseHandler.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
