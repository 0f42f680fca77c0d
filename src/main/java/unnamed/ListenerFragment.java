/*
 * An abstract base that holds an insertion-ordered set of listeners, each kept only once.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class ListenerFragment extends androidx.fragment.app.q {
    public final LinkedHashSet listeners = new LinkedHashSet();
}
