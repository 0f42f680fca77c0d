package unnamed;

import android.database.DataSetObserver;

import com.tordatia.appmanager.gui.views.GroupedGridView;

/**
 * Passes an adapter's data changes on to the view showing it, by kind: 0 GridLayoutView,
 * 1 GroupedGridView, 2 DragSortAdapter.
 */
public final class AdapterObserver extends DataSetObserver {
    public final int kind;
    public final Object view;

    public AdapterObserver(int kind, Object view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                ((GridLayoutView) this.view).refresh(true);
                return;
            case 1:
                ((GroupedGridView) this.view).rebuild();
                return;
            default:
                ((DragSortAdapter) this.view).notifyDataSetChanged();
        }
    }

    @Override
    public final void onInvalidated() {
        switch (this.kind) {
            case 0:
                ((GridLayoutView) this.view).refresh(true);
                return;
            case 1:
                ((GroupedGridView) this.view).rebuild();
                return;
            default:
                ((DragSortAdapter) this.view).notifyDataSetInvalidated();
        }
    }
}
