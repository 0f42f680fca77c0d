package unnamed;

import android.graphics.Bitmap;

import com.tordatia.appmanager.ApplicationMain;

import java.io.InputStream;

/**
 * Loads a bundled SVG icon: key "//svg/<set>/<name>.svg" is the asset "<set>/<name>.svg". The
 * icon is drawn width pixels wide (height from its viewBox) with color as its fill.
 */
public final class SvgSource extends ImageLoader {
    public final int color;
    public final String path;

    public SvgSource(final int width, final int color, final String path) {
        this.width = width;
        this.color = color;
        this.path = path;
    }

    /**
     * Returns null, after logging, when the asset is missing or cannot be parsed.
     */
    @Override
    public Bitmap loadBitmap(final ApplicationMain app) {
        try {
            final InputStream in = app.getAssets().open(this.path.substring("//svg/".length()));
            try {
                final SvgParser parser = new SvgParser();
                AppHelper2.setFillColor(parser, this.color);
                final AppHelper2 svg = parser.parse(in);
                svg.setWidth(this.width);
                return svg.renderDocumentBitmap();
            } finally {
                in.close();
            }
        } catch (Exception ex) {
            Logger2.logException(ex);
            return null;
        }
    }
}
