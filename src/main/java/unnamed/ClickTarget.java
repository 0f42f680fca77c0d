package unnamed;

/** What a ClickDispatcher runs on a click. */
public interface ClickTarget {
    void performAction();
}
