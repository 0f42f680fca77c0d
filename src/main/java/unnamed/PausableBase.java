package unnamed;

public abstract class PausableBase extends PanelBase {
    public boolean detached = false;

    public abstract void onEnter();
    public abstract void onExit();
    public abstract TabList getDefaultState();

    public void setDetached(boolean detached) {
        this.detached = detached;
    }
}
