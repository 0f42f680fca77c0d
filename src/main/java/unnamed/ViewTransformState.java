/*
 * Applies translation, rotation, scale and alpha to a view through a zero-length Animation that
 * fills after, so the transform stays in place. forView keeps one state per view in a weak map and
 * reuses it only while it is still the view's current animation. applyTransform builds the matrix
 * used for both drawing and bounds. Callers change values between beforeChange and afterChange so
 * the parent redraws the union of the old and new areas.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformState extends Animation {
	public float translationX;
	public float translationY;
	public float rotationX;
	public float rotationY;
	public float pivotX;
	public float pivotY;
	public float rotationZ;
	public boolean hasPivot;
	public boolean scaleSet;
	public final Camera camera = new Camera();
	public float alpha = 1.0f;
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	public static final boolean IS_PRE_HONEYCOMB;
	public static final WeakHashMap STATES;
	public final WeakReference viewRef;
	public final RectF bounds = new RectF();
	public final RectF dirtyRect = new RectF();
	public final Matrix matrix = new Matrix();

	public static ViewTransformState forView(View view) {
		WeakHashMap map = STATES;
		Object ref = map.get(view);
		if (ref != null && (ref instanceof ViewTransformState)) {
			ViewTransformState state = (ViewTransformState) ref;
			// A view whose animation was replaced gets a new state, which also replaces the stale
			// map entry.
			if (state != view.getAnimation()) {
				state = null;
			}
			if (state != null) {
				return state;
			}
		}
		ViewTransformState newState = new ViewTransformState(view);
		map.put(view, newState);
		return newState;
	}

	public ViewTransformState(View target) {
		// Zero duration with fill-after makes the transform apply at once and stay; setting itself
		// on the view attaches it.
		setDuration(0);
		setFillAfter(true);
		target.setAnimation(this);
		this.viewRef = new WeakReference(target);
	}

	@Override
	public final void applyTransformation(float timeFraction, Transformation outTransformation) {
		View target = (View) this.viewRef.get();
		if (target != null) {
			outTransformation.setAlpha(this.alpha);
			applyTransform(target, outTransformation.getMatrix());
		}
	}

	public final void computeBounds(RectF outBounds, View sourceView) {
		// The view's rectangle is mapped through the transform and moved into parent coordinates
		// by the view's left and top. It is then normalized so left is at most right and top is at
		// most bottom, since a negative scale can swap them.
		outBounds.set(0.0f, 0.0f, sourceView.getWidth(), sourceView.getHeight());
		Matrix transformMatrix = this.matrix;
		transformMatrix.reset();
		applyTransform(sourceView, transformMatrix);
		transformMatrix.mapRect(outBounds);
		outBounds.offset(sourceView.getLeft(), sourceView.getTop());
		float swapTemp;
		if (outBounds.right < outBounds.left) {
			swapTemp = outBounds.right;
			outBounds.right = outBounds.left;
			outBounds.left = swapTemp;
		}
		if (outBounds.bottom < outBounds.top) {
			swapTemp = outBounds.bottom;
			outBounds.bottom = outBounds.top;
			outBounds.top = swapTemp;
		}
	}

	/**
	 * bounds must still hold the pre-change area from beforeChange. The union redraws both old and
	 * new areas, rounded outward to whole pixels.
	 */
	public final void afterChange() {
		View sourceView = (View) this.viewRef.get();
		if (sourceView != null && sourceView.getParent() != null) {
			RectF dirty = this.dirtyRect;
			computeBounds(dirty, sourceView);
			dirty.union(this.bounds);
			((View) sourceView.getParent()).invalidate((int) Math.floor(dirty.left), (int) Math.floor(dirty.top), (int) Math.ceil(dirty.right), (int) Math.ceil(dirty.bottom));
		}
	}

	public final void beforeChange() {
		View target = (View) this.viewRef.get();
		if (target != null) {
			computeBounds(this.bounds, target);
		}
	}

	public final void applyTransform(View targetView, Matrix outMatrix) {
		float viewWidth = targetView.getWidth();
		float viewHeight = targetView.getHeight();
		float halfWidth;
		float centerX;
		// Without an explicit pivot, rotation and scale use the view's center.
		if (this.hasPivot) {
			halfWidth = this.pivotX;
		} else {
			halfWidth = viewWidth / 2.0f;
		}
		float halfHeight;
		if (this.hasPivot) {
			halfHeight = this.pivotY;
		} else {
			halfHeight = viewHeight / 2.0f;
		}
		float deltaX = this.rotationX;
		float deltaY = this.rotationY;
		float deltaZ = this.rotationZ;
		if (deltaX != 0.0f || deltaY != 0.0f || deltaZ != 0.0f) {
			Camera tempCamera = this.camera;
			tempCamera.save();
			tempCamera.rotateX(deltaX);
			tempCamera.rotateY(deltaY);
			tempCamera.rotateZ(-deltaZ);
			tempCamera.getMatrix(outMatrix);
			tempCamera.restore();
			// The camera matrix rotates about the origin, so translating by minus the pivot before
			// and plus the pivot after rotates around the pivot.
			outMatrix.preTranslate(-halfWidth, -halfHeight);
			outMatrix.postTranslate(halfWidth, halfHeight);
		}
		float scaleX = this.scaleX;
		float scaleY = this.scaleY;
		if (scaleX != 1.0f || scaleY != 1.0f) {
			outMatrix.postScale(scaleX, scaleY);
			// This shift keeps the pivot fixed. With width 100, pivot 50 and scale 2, the pivot
			// maps to 100, and -(50/100)*(200-100) = -50 moves it back to 50.
			centerX = -(halfWidth / viewWidth);
			outMatrix.postTranslate(centerX * ((scaleX * viewWidth) - viewWidth), -(halfHeight / viewHeight) * ((scaleY * viewHeight) - viewHeight));
		}
		// Plain translation is applied last, so it is not scaled or rotated.
		outMatrix.postTranslate(this.translationX, this.translationY);
	}

	static {
		// Parses the legacy SDK string; the result is true below API level 11.
		IS_PRE_HONEYCOMB = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
		STATES = new WeakHashMap();
	}
}
