package unnamed;

/**
 * A page of the app properties screen (AppPropertiesFragment): the parent hands it the toolbar
 * action chosen, the back key and the pause, and publishes the page's toolbar items.
 */
public interface AppDetailsPage extends ItemProvider {
    /** A toolbar action of the page was chosen; id is the ActionItem id. */
    void onPageSelected(int id);

    /** True when the page handled the back key itself. */
    boolean onBackPressed();

    /** The parent is pausing or being reconfigured: the page settles its pending state. */
    void commitOnPause();
}
