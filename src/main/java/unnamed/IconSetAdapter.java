package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.ArrayList;

/** Grid adapter of GalleryFragment for the built-in icon sets: one ImageView per DeferredImageDrawable, tagged with it. */
public final class IconSetAdapter extends CheckableListAdapter {
    public final GalleryFragment fragment;

    public IconSetAdapter(GalleryFragment fragment, Context context, ArrayList icons) {
        super(context, icons);
        this.fragment = fragment;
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
        imageView.setImageDrawable((Drawable) obj);
        imageView.setTag(obj);
    }
}
