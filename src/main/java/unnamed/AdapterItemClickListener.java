/*
 * Forwards clicks on AdapterView children as item clicks.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

final public class AdapterItemClickListener implements View.OnClickListener
{
	@Override
	public final void onClick(View v)
	{
		ViewParent p = v.getParent();
		if(p instanceof AdapterView)
		{
			AdapterView av = (AdapterView)p;
			// The child index counts from the first visible row: with first visible position 20
			// and child index 3, the item click is at position 23.
			int position = av.getFirstVisiblePosition() + av.indexOfChild(v);
			av.performItemClick(v, position, 0);
		}
	}
}
