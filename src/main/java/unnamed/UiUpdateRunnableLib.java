package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Library-only roles moved unchanged out of UiUpdateRunnable (stays out of the build): Material BottomSheetBehavior settle (kind 7).
 * Nothing in the program constructs these kinds or calls these members. (A comment-closing star-slash inside the moved text is written with a space.)
 */
final class UiUpdateRunnableLib {
    /*
            case 7: {
                SheetSettleTracker tracker = (SheetSettleTracker) target;
                tracker.posted = false;
                androidx.customview.widget.ViewDragHelper dragHelper = ((BottomSheetBehavior) tracker.behavior).O;
                if (dragHelper == null || !dragHelper.continueSettling(true)) {
                    int state = tracker.targetState;
                    if (((BottomSheetBehavior) tracker.behavior).N == 2) {
                        ((BottomSheetBehavior) tracker.behavior).C(state);
                        return;
                    }
                    return;
                }
                tracker.settle(tracker.targetState);
                return;
            }
    */
}
