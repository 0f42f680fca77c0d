/*
 * Watches app-op changes and, when the usage-stats op changes for this app or for an unnamed
 * package, posts the builder's section refresh task on the builder's handler.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Handler;

public final class AppOpsChangeListener implements AppOpsManager.OnOpChangedListener {
    public final GroupMenuBuilder menuBuilder;

    public AppOpsChangeListener(GroupMenuBuilder menuBuilder) {
        this.menuBuilder = menuBuilder;
    }

    @Override
    public final void onOpChanged(String op, String packageName) {
        // A null package is treated as a possible change for this app.
        if (packageName == null || ((Context) this.menuBuilder.context).getPackageName().equals(packageName)) {
            if ("android:get_usage_stats".equals(op)) {
                ((Handler) this.menuBuilder.target).post((SectionRefreshTask) this.menuBuilder.fragmentManager);
            }
        }
    }
}
