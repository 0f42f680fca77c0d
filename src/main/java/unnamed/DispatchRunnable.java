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
import com.tordatia.appmanager.gui.ActivityAppGroup;
import com.tordatia.appmanager.gui.views.GroupedGridView;
import com.tordatia.appmanager.repository.ActivityAddToRepository;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.base.RuntimeData;
import com.tordatia.common.ui.components.SVGRadioButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of many actions, chosen by kind, on target. target must have the type that kind casts
 * to, or run throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Under the lock, this takes the marked value and clears the mark. The write happens after the
     * lock is released. Nothing is written unless the mark was set; a marked null is written as
     * null.
     */
    private final void persistPendingValue() {
        ActivityInjectorFactory factory = (ActivityInjectorFactory) this.target;
        String pending = null;
        boolean hasPending = false;

        synchronized(factory.pendingValue) {
            if (((AtomicMarkableReference) factory.pendingValue).isMarked()) {
                pending = (String)((AtomicMarkableReference) factory.pendingValue).getReference();
                ((AtomicMarkableReference) factory.pendingValue).set(pending, false);
                hasPending = true;
            }
        }

        if (hasPending) {
            ((MetadataWriter) factory.writer).writeValue((String) factory.identifier, pending);
        }
    }

    /**
     * This clears values first, then snapshots the map and clears the mark under the registry
     * lock. The map is written outside the lock, with registry.enabled passed along.
     */
    private final void persistPendingMap() {
        DeferredFactory registry = (DeferredFactory) this.target;
        ((AtomicReference) registry.values).set(null);
        Map value = null;
        synchronized(registry) {
            if (((AtomicMarkableReference) registry.listener).isMarked()) {
                value = ((ValueMap)((AtomicMarkableReference) registry.listener).getReference()).toMap();
                AtomicMarkableReference ref = (AtomicMarkableReference) registry.listener;
                ref.set((ValueMap) ref.getReference(), false);
            }
        }

        if (value != null) {
            ActivityInjectorFactory factory = (ActivityInjectorFactory) registry.owner;
            ((MetadataWriter) factory.writer).writeMap((String) factory.identifier, value, registry.enabled);
        }
    }

    public final void run() {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                ActivityAddToRepository activity = (ActivityAddToRepository) target;
                int code = ActivityAddToRepository.sState;
                activity.dismissProgress();
                AppDbDialogUtils.showHtmlMessageDialog(activity, activity.getString(R.string.repository_add), activity.getString(R.string.app_already_in_repository), new RepositoryDialogCallback(activity));
                return;
            }
            case 1: {
                ActivityAppGroup activity = (ActivityAppGroup) target;
                ShellUtils.enableLayoutTransitions(activity.mainLayout);
                ShellUtils.enableLayoutTransitions(activity.rootLayout);
                return;
            }
            case 2:
                ((ImageLoadTarget) target).onBitmap(null);
                return;
            case 3:
                ((ImageLoadTarget) target).onDrawable(null);
                return;
            case 4: {
                ApplicationMain app = (ApplicationMain) target;
                ShortcutManager shortcutManager = (ShortcutManager) app.getSystemService(ShortcutManager.class);
                // getSystemService may return null, in which case no shortcut is published.
                if (shortcutManager != null) {
                    ShortcutInfo shortcut = ShortcutBuilders.createSearchShortcutBuilder(app).setShortLabel(app.getString(R.string.search)).setIcon(Icon.createWithResource(app, R.drawable.vector_search)).setIntent(AppUiUtils.createSearchIntent()).build();
                    ShortcutBuilders.setDynamicShortcuts(shortcutManager, Arrays.asList(shortcut));
                }
                return;
            }
            case 5: {
                DeferredImageDrawable drawable = (DeferredImageDrawable) target;
                // Every pending request gets one pass under the drawable's lock, then the list is
                // cleared. Requests whose view has been collected are dropped without effect.
                synchronized(drawable) {
                    Iterator iterator = drawable.requests.iterator();

                    while(true) {
                        if (!iterator.hasNext()) {
                            drawable.requests.clear();
                            return;
                        }

                        Object elem = iterator.next();
                        ViewRequest request = (ViewRequest) elem;
                        View view = (View) request.viewRef.get();
                        if (view != null) {
                            Drawable d = null;
                            if (view instanceof SVGRadioButton) {
                                d = ((SVGRadioButton) view).icon;
                            } else if (view instanceof ImageView) {
                                d = ((ImageView) view).getDrawable();
                            } else if (view instanceof TextView) {
                                Drawable[] drawables = ((TextView) view).getCompoundDrawables();
                                if (drawables != null) {
                                    // drawableIndex must be 0 to 3, the positions of
                                    // getCompoundDrawables.
                                    d = drawables[request.drawableIndex];
                                }
                            }

                            // This applies only if the slot is empty or still holds this drawable.
                            // A view rebound to another drawable is left alone.
                            if (d == null || d instanceof DeferredImageDrawable && d.equals(drawable)) {
                                if (request.animate) {
                                    // Fades from transparent to opaque over 300 ms;
                                    // BitmapFadeListener handles the animation events.
                                    AlphaAnimation anim = new AlphaAnimation(0.0F, 1.0F);
                                    anim.setInterpolator(new DecelerateInterpolator());
                                    anim.setDuration(300L);
                                    view.startAnimation(anim);
                                    anim.setStartOffset(0L);
                                    anim.setAnimationListener(new BitmapFadeListener(drawable, view, request));
                                } else {
                                    drawable.applyDrawable(view, drawable.bitmapDrawable, request.size, request.drawableIndex, request.flags);
                                }
                            }
                        }
                    }
                }
            }
            case 6:
                ((CarouselLayoutManager) target).o0();
                return;
            case 7:
                ((ExpandableController) target).setExpanded(true);
                return;
            case 8: {
                DropdownIconDelegate popupWindow = (DropdownIconDelegate) target;
                boolean popupShowing = popupWindow.autoCompleteView.isPopupShowing();
                popupWindow.updateEndIcon(popupShowing);
                popupWindow.popupShowing = popupShowing;
                return;
            }
            case 9: {
                ActivitiesFragment fragment = (ActivitiesFragment) target;
                if (!UsageStatsScanner.instance.hasUsageAccess(fragment.getContext())) {
                    ValueParser.requestUsageAccess(fragment.getActivity(), null);
                }

                return;
            }
            case 10: {
                AppBackupFragment f = (AppBackupFragment) target;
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
                ((BaseAppListFragment) target).onPause();
                return;
            case 13: {
                GroupedGridView view = (GroupedGridView) target;
                int state = GroupedGridView.sState;
                ValueParser.requestUsageAccess(view.getContext(), null);
                return;
            }
            case 14:
                ((WelcomeHintView) ((GlobalLayoutAction) target).target).contentView.setVisibility(0);
                return;
            case 15: {
                ConnectorTask task = (ConnectorTask) target;
                PathConnector connector = task.connector;
                ConnectionPath path = task.path;
                connector.release(path);
                PathConnector.onReleased(connector, path);
                return;
            }
            case 16: {
                MaterialButton button = (MaterialButton) target;
                int originalMinTouchTargetSize = 0;
                ButtonShapeDrawable d;
                // When L and N are set and a shape drawable exists, M gets 11% of its corner
                // radius, truncated. A radius of 40 gives 4; otherwise M is 0.
                if (button.L && button.N) {
                    if ((d = button.s.a(false)) != null) {
                        float ratio = 0.11F;
                        originalMinTouchTargetSize = (int)((float) d.getCornerRadius() * ratio);
                    }
                }

                button.M = originalMinTouchTargetSize;
                button.p();
                button.invalidate();
                return;
            }
            case 17:
                ((DeferredAction) target).perform();
                return;
            case 18:
                ((AppMenuItemFragment) target).refreshMenu();
                return;
            case 19:
                ((PendingUpdate) target).apply();
                return;
            case 20:
                ((BackgroundJob) target).run();
                // The event is posted on this thread only after the job returns normally.
                ContextHelper.eventBus.post(new ResourceInfo());
                return;
            case 21: {
                SheetSettleHelper helper = (SheetSettleHelper) target;
                // posted is cleared first, so another settle can be posted while this one runs.
                helper.posted = false;
                SideSheetBehavior behavior = (SideSheetBehavior) helper.behavior;
                androidx.customview.widget.d dragHelper = behavior.i;
                if (dragHelper != null && dragHelper.g()) {
                    helper.continueSettling(helper.targetState);
                } else if (behavior.h == 2) {
                    behavior.r(helper.targetState);
                }

                return;
            }
            case 22: {
                BackgroundTask3 task = (BackgroundTask3) target;
                Context context = ContextHelper.instance.application;
                ServiceConnection connection = task.serviceConnection;
                // unbindService throws IllegalArgumentException if the connection is not bound on
                // the application context.
                context.unbindService(connection);
                task.notificationManager.cancel(task.notificationId);
                return;
            }
            case 23:
                ((TextInputLayout) target).t.requestLayout();
                return;
            case 24:
                persistPendingValue();
                return;
            case 25:
                persistPendingMap();
                return;
            case 26: {
                View view = (View) target;
                ((InputMethodManager) view.getContext().getSystemService(InputMethodManager.class)).showSoftInput(view, 1);
                return;
            }
            case 27: {
                MultiTask2 task = (MultiTask2) target;
                ((TaskExecutor) task.executor).submit(new ActionRunnable(24, task));
                return;
            }
            case 28: {
                androidx.activity.h handler = (androidx.activity.h) target;
                // The pending runnable runs at most once. q is cleared only after run returns, so
                // it stays set if run throws.
                Runnable pending = handler.q;
                if (pending != null) {
                    pending.run();
                    handler.q = null;
                }

                return;
            }
            // Any kind not listed above lands here.
            default:
                androidx.activity.m.a((androidx.activity.m) target);
        }
    }
}
