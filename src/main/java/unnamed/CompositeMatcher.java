/*
 * Combines several ActivityFilters into one. In all-match mode, used by the no-argument and
 * two-filter constructors, an app passes only if every condition matches; in any-match mode it
 * passes if at least one does.
 */
package unnamed;

import java.util.ArrayList;

public final class CompositeMatcher implements ActivityFilter {
    public final ArrayList children = new ArrayList(3);
    // 1: every condition must match, 2: any condition is enough
    public final int mode;

    public CompositeMatcher() {
        this.mode = 1;
    }

    // The argument only selects this constructor; it always builds an any-match matcher
    public CompositeMatcher(int ignored) {
        this.mode = 2;
    }

    public CompositeMatcher(ActivityFilter child1, ActivityFilter child2) {
        this();
        children.add(child1);
        children.add(child2);
    }

    /**
     * Null conditions are skipped, so an empty or all-null list matches every app in all-match
     * mode and no app in any-match mode.
     */
    @Override
    public final boolean matches(AppInfo app) {
        for (Object o : children) {
            ActivityFilter matcher = (ActivityFilter) o;
            if (matcher != null) {
                if (!matcher.matches(app)) {
                    if (mode == 1) {
                        return false;
                    }
                } else if (mode == 2) {
                    return true;
                }
            }
        }

        return mode == 1;
    }

    public final void addCondition(ActivityFilter matcher) {
        children.add(matcher);
    }
}
