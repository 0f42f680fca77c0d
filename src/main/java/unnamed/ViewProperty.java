/*
 * Reads and writes one float transform value of a View, picked by propertyId, through the
 * ViewTransformState from ViewTransformState.forView. read returns the stored value. For ids 1 and
 * 2 it returns the absolute position, left plus translationX or top plus translationY. write
 * unboxes the value and passes it to applyValue, which turns positions back into translations and
 * changes state only when the value differs. Every setter except pivotX wraps its change in
 * beforeChange and afterChange.
 */
package unnamed;

import android.view.View;

/**
 * Float property of a View, chosen by propertyId and read and written through its
 * ViewTransformState. Ids 0 to 10 pick a field; any other id means pivotY.
 */
public final class ViewProperty extends PropertyAccessor {
    /**
     * Fixed at construction; ids above 10, and negative ids, pick pivotY in both read and
     * applyValue.
     */
    public final int propertyId;

    public ViewProperty(String name, int propertyId) {
        super(name);
        this.propertyId = propertyId;
    }

    @Override
    public final Object read(Bean object) {
        // Ids 1 and 2 return 0 when viewRef no longer holds the view. Otherwise left 40 with
        // translationX 10 reads as 50.
        switch (propertyId) {
            case 0:
                return ViewTransformState.forView((View) (Object) object).alpha;
            case 1:
                ViewTransformState stateX = ViewTransformState.forView((View) (Object) object);
                View viewX = (View) stateX.viewRef.get();
                return viewX == null ? 0f : stateX.translationX + viewX.getLeft();
            case 2:
                ViewTransformState stateY = ViewTransformState.forView((View) (Object) object);
                View viewY = (View) stateY.viewRef.get();
                return viewY == null ? 0f : stateY.translationY + viewY.getTop();
            case 3:
                return ViewTransformState.forView((View) (Object) object).pivotX;
            case 4:
                return ViewTransformState.forView((View) (Object) object).scaleX;
            case 5:
                return ViewTransformState.forView((View) (Object) object).scaleY;
            case 6:
                return ViewTransformState.forView((View) (Object) object).translationX;
            case 7:
                return ViewTransformState.forView((View) (Object) object).translationY;
            case 8:
                return ViewTransformState.forView((View) (Object) object).rotationZ;
            case 9:
                return ViewTransformState.forView((View) (Object) object).rotationX;
            case 10:
                return ViewTransformState.forView((View) (Object) object).rotationY;
            default:
                return ViewTransformState.forView((View) (Object) object).pivotY;
        }
    }

    @Override
    public final void write(Bean object, Float value) {
        // The Float is unboxed into applyValue, so a null value throws NullPointerException.
        applyValue(object, value);
    }

    /**
     * Each case compares before writing, so setting the current value leaves state and view
     * untouched.
     */
    public final void applyValue(Object object, float value) {
        switch (propertyId) {
            case 0:
                ViewTransformState stateAlpha = ViewTransformState.forView((View) object);
                if (stateAlpha.alpha != value) {
                    stateAlpha.beforeChange();
                    stateAlpha.alpha = value;
                    stateAlpha.afterChange();
                }
                break;

            case 1:
                ViewTransformState stateX = ViewTransformState.forView((View) object);
                View viewX = (View) stateX.viewRef.get();
                if (viewX != null) {
                    // An absolute x becomes a translation by subtracting left: writing 50 to a
                    // view at left 40 stores translationX 10. Nothing changes once the view is
                    // gone.
                    float targetX = value - viewX.getLeft();
                    if (stateX.translationX != targetX) {
                        stateX.beforeChange();
                        stateX.translationX = targetX;
                        stateX.afterChange();
                    }
                }
                break;

            case 2:
                ViewTransformState stateY = ViewTransformState.forView((View) object);
                View viewY = (View) stateY.viewRef.get();
                if (viewY != null) {
                    // Same conversion for y, subtracting top; no view means no change.
                    float targetY = value - viewY.getTop();
                    if (stateY.translationY != targetY) {
                        stateY.beforeChange();
                        stateY.translationY = targetY;
                        stateY.afterChange();
                    }
                }
                break;

            // pivotX changes skip beforeChange and afterChange; they only invalidate the view.
            case 3:
                ViewTransformState statePivot = ViewTransformState.forView((View) object);
                // An unset hasPivot lets the first write through even when it equals the stored
                // pivotX, and marks the pivot as set.
                if (!statePivot.hasPivot || statePivot.pivotX != value) {
                    statePivot.hasPivot = true;
                    statePivot.pivotX = value;
                    View viewPivot = (View) statePivot.viewRef.get();
                    if (viewPivot != null) {
                        viewPivot.invalidate();
                    }
                }
                break;

            case 4:
                ViewTransformState stateScaleX = ViewTransformState.forView((View) object);
                // scaleSet works the same way for scale. scaleX and scaleY share it, so writing
                // either one marks both as set.
                if (!stateScaleX.scaleSet || stateScaleX.scaleX != value) {
                    stateScaleX.beforeChange();
                    stateScaleX.scaleSet = true;
                    stateScaleX.scaleX = value;
                    stateScaleX.afterChange();
                }
                break;

            case 5:
                ViewTransformState stateScaleY = ViewTransformState.forView((View) object);
                if (!stateScaleY.scaleSet || stateScaleY.scaleY != value) {
                    stateScaleY.beforeChange();
                    stateScaleY.scaleSet = true;
                    stateScaleY.scaleY = value;
                    stateScaleY.afterChange();
                }
                break;

            case 6:
                ViewTransformState stateTranslationX = ViewTransformState.forView((View) object);
                if (stateTranslationX.translationX != value) {
                    stateTranslationX.beforeChange();
                    stateTranslationX.translationX = value;
                    stateTranslationX.afterChange();
                }
                break;

            case 7:
                ViewTransformState stateTranslationY = ViewTransformState.forView((View) object);
                if (stateTranslationY.translationY != value) {
                    stateTranslationY.beforeChange();
                    stateTranslationY.translationY = value;
                    stateTranslationY.afterChange();
                }
                break;

            case 8:
                ViewTransformState stateRotation = ViewTransformState.forView((View) object);
                if (stateRotation.rotationZ != value) {
                    stateRotation.beforeChange();
                    stateRotation.rotationZ = value;
                    stateRotation.afterChange();
                }
                break;

            case 9:
                ViewTransformState stateRotationX = ViewTransformState.forView((View) object);
                if (stateRotationX.rotationX != value) {
                    stateRotationX.beforeChange();
                    stateRotationX.rotationX = value;
                    stateRotationX.afterChange();
                }
                break;

            case 10:
                ViewTransformState stateRotationY = ViewTransformState.forView((View) object);
                if (stateRotationY.rotationY != value) {
                    stateRotationY.beforeChange();
                    stateRotationY.rotationY = value;
                    stateRotationY.afterChange();
                }
                break;

            default:
                ViewTransformState statePivotY = ViewTransformState.forView((View) object);
                // pivotY shares hasPivot with pivotX but, unlike pivotX, runs beforeChange and
                // afterChange around the write.
                if (!statePivotY.hasPivot || statePivotY.pivotY != value) {
                    statePivotY.beforeChange();
                    statePivotY.hasPivot = true;
                    statePivotY.pivotY = value;
                    statePivotY.afterChange();
                }
                break;
        }
    }
}
