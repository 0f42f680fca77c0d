package unnamed;

/**
 * Posted after an action on the selected items; with done set, list screens leave selection
 * mode and clear the selection.
 */
public final class ClickEvent {
    public boolean closeActionMode;
    public boolean clearSelection;

    public ClickEvent() {
        this(true);
    }

    public ClickEvent(boolean done) {
        this.closeActionMode = done;
        this.clearSelection = done;
    }
}
