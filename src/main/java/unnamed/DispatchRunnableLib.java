package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Library-only roles moved unchanged out of DispatchRunnable (stays out of the build): Crashlytics metadata keys (24, 25, persistPendingValue/Map), Material carousel/dropdown/button/side sheet/TextInputLayout (6, 8, 16, 21, 23), androidx.activity (28, default), and kinds with no program caller whose types exist nowhere else: 2, 3 (image target), 7 (expandable widget, Material?), 15 (path connector), 17 (DeferredAction: billing/datatransport, see SwitchRunnable), 19 (pending update).
 * Nothing in the program constructs these kinds or calls these members. (A comment-closing star-slash inside the moved text is written with a space.)
 */
final class DispatchRunnableLib {
    /*

    /**
     * Under the lock, this takes the marked value and clears the mark. The write happens after the
     * lock is released. Nothing is written unless the mark was set; a marked null is written as
     * null.
     * /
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
     * /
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

            case 2:
                ((ImageLoadTarget) target).onBitmap(null);
                return;
            case 3:
                ((ImageLoadTarget) target).onDrawable(null);
                return;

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

            case 19:
                ((PendingUpdate) target).apply();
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

            case 23:
                ((TextInputLayout) target).t.requestLayout();
                return;
            case 24:
                persistPendingValue();
                return;
            case 25:
                persistPendingMap();
                return;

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
    */

    /*
     * Moved out by g8c. Kind 1: program kind with no creator (no `new DispatchRunnable(1, ..)`); it belongs to the missing
     * screen gui.ActivityAppGroup (import com.tordatia.appmanager.gui.ActivityAppGroup): bring it back with that screen.
     * Kind 27: library role (a MultiTask2 executor task; central-d), no creator.
            case 1: {
                ActivityAppGroup activity = (ActivityAppGroup) target;
                ShellUtils.enableLayoutTransitions(activity.mainLayout);
                ShellUtils.enableLayoutTransitions(activity.rootLayout);
                return;
            }
            case 27: {
                MultiTask2 task = (MultiTask2) target;
                ((TaskExecutor) task.executor).submit(new ActionRunnable(24, task));
                return;
            }
    */
}
