/*
 * Runs by releasing the owner, cast to LabelItem, from its cache.
 */
package unnamed;

public final class ExecuteTask extends GroupIdsBase {

    public ExecuteTask(AppItem3 manager) {
        super(manager);
    }

    @Override
    public final void execute() {
        ((LabelItem) (AppItem3) owner).releaseFromCache();
    }

}  // ExecuteTask
