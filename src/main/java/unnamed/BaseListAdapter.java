/*
 * Base list adapter over a caller-supplied ArrayList, with count and item lookup read directly
 * from that list. It also holds listener and selection fields for subclasses, and a helper that
 * styles a ListView divider from the theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tordatia.appmanager.free.R;

import java.util.ArrayList;

public abstract class BaseListAdapter extends BaseAdapter {
    public final Context context;

    public final LayoutInflater inflater;
    public ResultListener3 clickListener;
    /**
     * Kept by reference, so changes made by the caller show up after notifyDataSetChanged.
     */
    public final ArrayList items;
    public boolean checkable, selectable;
    public ArrayList selectedItems;
    public CheckBoxListener itemMenu;

    public BaseListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        // The inflater is fetched once and shared by every row view a subclass creates.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater = layoutInflater;
    }

    /**
     * Resolves a theme attribute to a colour resource and sets a 1-pixel divider in that colour;
     * if the attribute does not resolve, the list's divider is left unchanged.
     */
    public final void applyDividerStyle(ListView listView) {
        Context ctx = context;
        Resources.Theme theme = ctx.getTheme();
        TypedValue typedValue = new TypedValue();
        int resId = R.attr.common_gui_sub_border_color;
        boolean result = theme.resolveAttribute(resId, typedValue, true);
        if (result) {
            int color = ctx.getResources().getColor(typedValue.resourceId);
            listView.setDividerHeight(1);
            ColorDrawable dividerColor = new ColorDrawable(color);
            listView.setDivider(dividerColor);
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int p1) {
        return items.get(p1);
    }

    @Override
    public final long getItemId(int p1) {
        // The id is the position, so ids change whenever items are reordered or removed.
        return p1;
    }
}
