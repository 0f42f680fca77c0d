/*
 * List item view that shows either an image or a progress bar in the same slot. toggleProgress
 * switches between the two, and setImage hides the progress bar before loading a drawable into the
 * image view.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

public final class ProgressImageView extends ListItemView {
    public ImageView badge;
    public LabelItem imageRequest;
    public ProgressBar progress;
    public ImageView image;

    public ProgressImageView(Context context) {
        super(context);
    }

    /**
     * A non-null drawable brings the image back into view and loads it; null only clears the image
     * and leaves the current visibility of both views as it was.
     */
    public final void setImage(DeferredImageDrawable deferredImageDrawable) {
        ImageView imageView = this.image;
        if (deferredImageDrawable != null) {
            toggleProgress(0, false);
            deferredImageDrawable.loadIntoImageView(imageView);
            return;
        }
        imageView.setImageDrawable(null);
    }

    /**
     * With z true the image is GONE (8), the bar VISIBLE (0) and its height set to i; with z false
     * the reverse, and i is ignored.
     */
    public final void toggleProgress(int i, boolean z) {
        ProgressBar progressBar = this.progress;
        ImageView imageView = this.image;
        if (z) {
            imageView.setVisibility(8);
            progressBar.setVisibility(0);
            progressBar.getLayoutParams().height = i;
            return;
        }
        imageView.setVisibility(0);
        progressBar.setVisibility(8);
    }
}
