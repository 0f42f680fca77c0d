package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid adapter of GalleryFragment for an icon pack: first the generated icons (iconDrawables),
 * then the pack's drawable ids (filteredIds while showFiltered, else all iconIds). itemCount is
 * set by GalleryFragment when it switches between the two.
 */
public final class AppIconAdapter extends CheckableListAdapter {
    public final GalleryFragment fragment;
    public int itemCount;

    public AppIconAdapter(GalleryFragment fragment, Context context, int itemCount) {
        super(context, fragment.iconDrawables);
        this.fragment = fragment;
        this.itemCount = itemCount;
    }

    @Override
    public final int getCount() {
        return this.itemCount;
    }

    @Override
    public final Object getItem(int i) {
        ArrayList drawables = this.fragment.iconDrawables;
        int size = drawables == null ? 0 : drawables.size();
        if (i < size) {
            return drawables.get(i);
        }
        ArrayList ids = this.fragment.showFiltered ? this.fragment.filteredIds : this.fragment.iconPack.iconIds;
        return ids.get(i - size);
    }

    @Override
    public final View createView(ViewGroup viewGroup) {
        ImageView imageView = new ImageView(this.context);
        int size = this.fragment.iconSize;
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public final void bindView(View v, Object obj) {
        ImageView imageView = (ImageView) v;
        if (obj instanceof Drawable) {
            imageView.setImageDrawable((Drawable) obj);
        } else {
            imageView.setImageDrawable(this.fragment.iconPack.loadDrawable((Integer) obj));
        }
        imageView.setTag(obj);
    }
}
