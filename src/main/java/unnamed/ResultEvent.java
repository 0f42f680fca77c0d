package unnamed;

import java.util.ArrayList;

/**
 * Posted when repository items changed. payload is what changed; build() makes the id list the payload.
 */
public final class ResultEvent {
    public Object payload;
    public ArrayList<Integer> ids;

    public ResultEvent() {
    }

    public ResultEvent(Object payload) {
        this.payload = payload;
    }

    public final void build() {
        this.payload = ids;
    }
}
