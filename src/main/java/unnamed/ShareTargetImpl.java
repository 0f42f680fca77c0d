package unnamed;

import android.content.Context;

/**
 * A share-app-link target bound to the apps whose activity names contain one of packageFilters
 * (ShareTargetFactory.getShareTarget sets subject, filters, action and format); offered only while
 * such an app can take the intent.
 */
public class ShareTargetImpl extends ShareTarget {
    public final int kind;

    public ShareTargetImpl(int type) {
        this(type, 0);
    }

    public ShareTargetImpl(int type, int kind) {
        super(type);
        this.kind = kind;
    }

    @Override
    public boolean isSupported(Context context) {
        return isAvailable(context);
    }
}
