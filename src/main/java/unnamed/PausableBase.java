/*
 * Panel base with an abstract onEnter hook and a plain flag marking the current page.
 */
package unnamed;

public abstract class PausableBase extends PanelBase {
    public boolean currentPage = false;

    public abstract void onEnter();

    public void setCurrentPage(boolean current) {
        this.currentPage = current;
    }
}
