/*
 * Maps a descendant view's bounds into the coordinate space of a TextInputLayout ancestor.
 * getDescendantRect starts from the view's local bounds and gets the combined transform from
 * getDescendantMatrix. It maps the rectangle through that transform and rounds back to integers.
 * One Matrix and one RectF are reused per thread.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.textfield.TextInputLayout;

public abstract class ViewRectUtils {

  public static final ThreadLocal matrixCache = new ThreadLocal();
  public static final ThreadLocal rectFCache = new ThreadLocal();

  public static void getDescendantRect(TextInputLayout ancestor, View view, Rect out) {
    out.set(0, 0, view.getWidth(), view.getHeight());
    ThreadLocal matrixCache = ViewRectUtils.matrixCache;
    Matrix localMatrix = (Matrix) matrixCache.get();
    if (localMatrix == null) {
      localMatrix = new Matrix();
      matrixCache.set(localMatrix);
    } else {
      // A reused matrix is reset so no earlier transform carries over, since getDescendantMatrix
      // only pre-multiplies onto it.
      localMatrix.reset();
    }

    getDescendantMatrix(ancestor, view, localMatrix);
    ThreadLocal rectFCache = ViewRectUtils.rectFCache;
    RectF localRectF = (RectF) rectFCache.get();
    if (localRectF == null) {
      localRectF = new RectF();
      rectFCache.set(localRectF);
    }

    localRectF.set(out);
    localMatrix.mapRect(localRectF);
    // Adding 0.5 before the int cast rounds positive values to nearest, halves up: 10.5 becomes
    // 11, 10.4 becomes 10.
    out.set(
        (int) (localRectF.left + 0x1.0p-1f),
        (int) (localRectF.top + 0x1.0p-1f),
        (int) (localRectF.right + 0x1.0p-1f),
        (int) (localRectF.bottom + 0x1.0p-1f));
  }

  // Accumulates the transforms from the ancestor down to the given view.
  public static void getDescendantMatrix(TextInputLayout ancestor, View view, Matrix out) {
    ViewParent parent = view.getParent();
    // Recursing toward the ancestor first applies the outer transforms first. Each intermediate
    // parent's scroll is subtracted, but the ancestor's own position and scroll are never
    // included.
    if (parent instanceof View && parent != ancestor) {
      View localView = (View) parent;
      getDescendantMatrix(ancestor, localView, out);
      out.preTranslate((float) (-localView.getScrollX()), (float) (-localView.getScrollY()));
    }

    // Then this view's offset within its parent is added, and its own matrix only when it is not
    // the identity.
    out.preTranslate((float) view.getLeft(), (float) view.getTop());
    if (!view.getMatrix().isIdentity()) {
      out.preConcat(view.getMatrix());
    }
  }
}
