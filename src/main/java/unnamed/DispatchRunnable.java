/*
 * Runs one of several unrelated UI or app tasks, chosen by an integer kind, on a target object
 * passed with it. Each case casts the target to the type that kind expects, so kind and target
 * must match. Kinds not listed in the switch do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.views.GroupedGridView;
import com.tordatia.appmanager.repository.ActivityAddToRepository;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.base.RuntimeData;
import com.tordatia.common.ui.components.SVGRadioButton;

import java.util.Arrays;
import java.util.Iterator;

public final class DispatchRunnable implements Runnable {
    /**
     * Cast per kind in run; a target of the wrong type throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                ActivityAddToRepository activity = (ActivityAddToRepository) target;
                int code = ActivityAddToRepository.sState;
                // Progress is dismissed before the message saying the app is already in the
                // repository is shown.
                activity.dismissProgress();
                AppDbDialogUtils.showHtmlMessageDialog(activity, activity.getString(R.string.repository_add), activity.getString(R.string.app_already_in_repository), new RepositoryDialogCallback(activity));
                return;
            }
            case 4: {
                ApplicationMain app = (ApplicationMain) target;
                ShortcutManager shortcutManager = (ShortcutManager) app.getSystemService(ShortcutManager.class);
                // The shortcut service may be unavailable, and then no dynamic search shortcut is
                // published.
                if (shortcutManager != null) {
                    // Builds one shortcut labeled with the search string, with the vector search
                    // icon and the search intent, and makes it the whole dynamic shortcut list.
                    ShortcutInfo shortcut = ShortcutBuilders.createSearchShortcutBuilder(app).setShortLabel(app.getString(R.string.search)).setIcon(Icon.createWithResource(app, R.drawable.vector_search)).setIntent(AppUiUtils.createSearchIntent()).build();
                    ShortcutBuilders.setDynamicShortcuts(shortcutManager, Arrays.asList(shortcut));
                }
                return;
            }
            case 5: {
                DeferredImageDrawable drawable = (DeferredImageDrawable) target;
                // Locking the drawable guards its request list while the waiting views are served
                // and the list is cleared afterwards.
                synchronized(drawable) {
                    Iterator iterator = drawable.requests.iterator();

                    while(true) {
                        if (!iterator.hasNext()) {
                            drawable.requests.clear();
                            return;
                        }

                        Object elem = iterator.next();
                        ViewRequest request = (ViewRequest) elem;
                        // A request whose view reference now returns null is skipped.
                        View view = (View) request.viewRef.get();
                        if (view != null) {
                            Drawable d = null;
                            // Finds the drawable now shown by the view: the radio button's icon,
                            // the image, or the compound drawable at the requested index.
                            if (view instanceof SVGRadioButton) {
                                d = ((SVGRadioButton) view).icon;
                            } else if (view instanceof ImageView) {
                                d = ((ImageView) view).getDrawable();
                            } else if (view instanceof TextView) {
                                Drawable[] drawables = ((TextView) view).getCompoundDrawables();
                                if (drawables != null) {
                                    d = drawables[request.drawableIndex];
                                }
                            }

                            // Only views that are still empty or still show this drawable are
                            // updated, so a view rebound to another drawable since the request is
                            // left alone.
                            if (d == null || d instanceof DeferredImageDrawable && d.equals(drawable)) {
                                // Animated requests fade in from transparent over 300 ms with
                                // deceleration, and BitmapFadeListener receives the animation
                                // events.
                                if (request.animate) {
                                    AlphaAnimation anim = new AlphaAnimation(0.0F, 1.0F);
                                    anim.setInterpolator(new DecelerateInterpolator());
                                    anim.setDuration(300L);
                                    view.startAnimation(anim);
                                    anim.setStartOffset(0L);
                                    anim.setAnimationListener(new BitmapFadeListener(drawable, view, request));
                                } else {
                                    drawable.applyDrawable(view, drawable.bitmapDrawable, request.scaleType, request.drawableIndex, request.alpha);
                                }
                            }
                        }
                    }
                }
            }
            case 9: {
                ActivitiesFragment fragment = (ActivitiesFragment) target;
                // The prompt is shown only when the scanner reports that usage access is missing.
                if (!UsageStatsScanner.instance.hasUsageAccess(fragment.getContext())) {
                    UsageAccessPrompt.show(fragment.getActivity(), null);
                }

                return;
            }
            case 10: {
                AppBackupFragment f = (AppBackupFragment) target;
                // Columns are rebuilt and content refreshed only when the orientation differs from
                // the one last recorded.
                if (f.landscape != RuntimeData.mIsLandscape) {
                    f.landscape = RuntimeData.mIsLandscape;
                    f.setupColumns();
                    f.refreshContent();
                }

                return;
            }
            case 11:
                ((GroupSettingsFragment) target).checkTrialPrompt();
                return;
            case 12:
                // the list's data source was not ready (the search view comes with the toolbar): build it now
                ((BaseAppListFragment) target).onViewsCreated(null);
                return;
            case 13: {
                GroupedGridView view = (GroupedGridView) target;
                // Shows the usage access prompt using the grid view's context.
                UsageAccessPrompt.show(view.getContext(), null);
                return;
            }
            // Makes the welcome hint's message visible (0 is View.VISIBLE).
            case 14:
                ((WelcomeHintView) ((GlobalLayoutAction) target).target).messageView.setVisibility(0);
                return;
            case 18:
                ((AppMenuItemFragment) target).launchFragment();
                return;
            // Runs the wrapped task first, then posts a ResourceInfo event on the shared bus.
            case 20:
                ((Runnable) target).run();
                ContextHelper.eventBus.post(new ResourceInfo());
                return;
            case 22: {
                BackgroundTask3 task = (BackgroundTask3) target;
                // Unbinds through the application context, then cancels the task's notification by
                // its id.
                Context context = ContextHelper.instance.application;
                ServiceConnection connection = task.serviceConnection;
                context.unbindService(connection);
                task.notificationManager.cancel(task.notificationId);
                return;
            }
            case 26: {
                View view = (View) target;
                ((InputMethodManager) view.getContext().getSystemService(InputMethodManager.class)).showSoftInput(view, 1);
                return;
            }
        }
    }
}
