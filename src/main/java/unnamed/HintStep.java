package unnamed;

/** One page of the hint popup: a layout (0 = message card), its message and options. */
public final class HintStep {
    public int layoutRes;
    public int messageRes;
    public String message;
    public WelcomeHandler linkHandler;
    public boolean showAgreements;
    public int action;
}
