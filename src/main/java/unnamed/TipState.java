package unnamed;

/**
 * The tip a TipManager shows: its number (the preference "pref_tips_showed" + id marks it seen)
 * and what runs once the user has dismissed it.
 */
public final class TipState {
    public final int id;
    public final Runnable onShown;

    public TipState(int id, Runnable onShown) {
        this.id = id;
        this.onShown = onShown;
    }
}
