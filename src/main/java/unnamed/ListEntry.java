package unnamed;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * An entry of the repository lists (LabelItem): its selection state, its data rows and its icon
 * drawn into a view.
 */
public interface ListEntry {
    boolean isSelected();

    ArrayList getDataList();

    DeferredImageDrawable loadInto(AdapterConfig config, View view, ImageView.ScaleType scaleType, int width);
}
