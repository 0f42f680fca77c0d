package unnamed;

public abstract class PausableBase extends PanelBase {
    public boolean detached = false;

    public abstract void onEnter();

    public void setDetached(boolean detached) {
        this.detached = detached;
    }
}
