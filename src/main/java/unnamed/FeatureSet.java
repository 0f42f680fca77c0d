/*
 * Gives an SVG node base plain get and set storage for four optional sets, a language string and a
 * transform matrix. The sets and language start as null until a setter runs. Setters keep the
 * caller's set by reference without copying it, so later changes to that set are visible through
 * the getters.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.HashSet;
import java.util.Set;

public abstract class FeatureSet extends SvgNodeBase implements MatrixTransformer, SvgExtensible {
    public HashSet fonts;
    public HashSet formats;
    public HashSet extensions = null;
    public HashSet features;
    public String language = null;
    /**
     * Assigned only by applyMatrix, and null until then.
     */
    public Matrix transform;

    public FeatureSet() {
        this.features = null;
        this.formats = null;
        this.fonts = null;
    }

    @Override
    public final void applyMatrix(final Matrix transform) {
        this.transform = transform;
    }

    @Override
    public final Set getExtensions() {
        return this.extensions;
    }

    @Override
    public final String getLanguage() {
        return this.language;
    }

    @Override
    public final Set getFeatures() {
        return this.features;
    }

    @Override
    public final Set getFonts() {
        return this.fonts;
    }

    @Override
    public final Set getFormats() {
        return this.formats;
    }

    @Override
    public final void setExtensions(final HashSet extensions) {
        this.extensions = extensions;
    }

    @Override
    public final void setLanguage(final String language) {
        this.language = language;
    }

    @Override
    public final void setFeatures(final HashSet features) {
        this.features = features;
    }

    @Override
    public final void setFonts(final HashSet fonts) {
        this.fonts = fonts;
    }

    @Override
    public final void setFormats(final HashSet formats) {
        this.formats = formats;
    }
}
