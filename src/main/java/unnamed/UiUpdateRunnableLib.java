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

    /*
     * Program kinds moved out by g8c: nothing in the program constructs these (no `new UiUpdateRunnable(k, ..)`
     * for k = 1, 11, 12, 17, 25-27, and nothing calls the (TaskOwner, AutoGroupTask) constructor). Their creators are
     * missing classes: DialogActivity (1), LogScrollTask (11), the TransparentActivity start (12; it imported
     * com.tordatia.common.ui.TransparentActivity), NewFolderDialog (17), RepositoryUpdateTask and the DeferredTask /
     * ToastUtils handlers of ActivityAddToRepository (25-27; it imported
     * com.tordatia.appmanager.repository.ActivityAddToRepository). Bring them back with those classes. (Kind 24, the
     * APK details form posted by TaskRunnable kind 6, is back in UiUpdateRunnable.)

    public UiUpdateRunnable(TaskOwner owner, AutoGroupTask task) {
        this.kind = 5;
        this.target = task;
    }

            case 1: {
                Activity activity = (DialogActivity) target;
                if (activity.getWindow() != null) {
                    activity.getWindow().clearFlags(2);
                }
                return;
            }
            case 11:
                ((LogScrollTask) target).fragment.scrollView.fullScroll(130);
                return;
            case 12: {
                TransparentActivity.pendingCallback = new ResultCallback(16, this);
                Context context2 = (Context) target;
                Intent intent = new Intent(context2, TransparentActivity.class);
                intent.setAction(TransparentActivity.class.getName());
                intent.setFlags(343932928);
                context2.startActivity(intent);
                return;
            }
            case 17: {
                NewFolderDialog dialog = (NewFolderDialog) target;
                if (dialog.getActivity() != null) {
                    ((InputMethodManager) dialog.getActivity().getSystemService("input_method")).showSoftInput(dialog.nameField, 0);
                    dialog.nameField.requestFocus();
                    dialog.nameField.selectAll();
                    return;
                }
                return;
            }
            case 25: {
                ActivityAddToRepository activityAddToRepository = (ActivityAddToRepository) ((DelegatingHandler) ((RepositoryUpdateTask) target).source.handler).owner;
                int requestCode = ActivityAddToRepository.REQUEST_CODE;
                activityAddToRepository.refreshList();
                return;
            }
            case 26: {
                ActivityAddToRepository activityAddToRepository2 = (ActivityAddToRepository) ((DelegatingHandler) ((ToastUtils) ((DeferredTask) target).target).handler).owner;
                int requestCode = ActivityAddToRepository.REQUEST_CODE;
                activityAddToRepository2.refreshList();
                activityAddToRepository2.updateState();
                return;
            }
            case 27: {
                ActivityAddToRepository activityAddToRepository3 = (ActivityAddToRepository) ((DelegatingHandler) ((ToastUtils) target).handler).owner;
                int requestCode = ActivityAddToRepository.REQUEST_CODE;
                activityAddToRepository3.refreshList();
                activityAddToRepository3.updateState();
                return;
            }
    */
}
