package unnamed;

public final class ExecuteTask extends GroupSet {

    public ExecuteTask(AppItem3 manager) {
        super(manager);
    }

    @Override
    public final void execute() {
        ((LabelItem) (AppItem3) mManager).releaseFromCache();
    }

}  // ExecuteTask
