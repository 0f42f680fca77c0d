/*
 * Immutable holder that pairs a dialog ViewHolder with a title string and an integer position.
 */
package unnamed;

public final class PopupMenuParams
{
    public final int position;
    public final ViewHolder popup;
    public final String title;

    public PopupMenuParams(ViewHolder popup, String title, int position)
    {
        this.position = position;
        this.popup = popup;
        this.title = title;
    }
}
