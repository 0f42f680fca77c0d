/*
 * Runnable for a FileChooserFragment. Kind 0 builds the fragment's views; any other kind shows a
 * toast saying storage access was denied and the operation aborted, then returns a null result
 * from the chooser.
 */
package unnamed;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

public final class StorageAbortTask implements Runnable {
    public final int kind;
    public final FileChooserFragment target;

    public StorageAbortTask(FileChooserFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.initViews();
                break;
            default:
                ToastUtils.show(ContextHelper.getAppContext().getString(R.string.access_to_storage_denied) + "\n" + ContextHelper.getAppContext().getString(R.string.operation_aborted));
                target.returnResult(null);
                break;
        }
    }
}
