/*
 * On each touch-up, clears the target's recentTap when more than 300 ms passed since lastTapTime
 * (or the clock reads earlier), calls onTap, then marks recentTap and stores the time.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * A {@link android.view.View.OnTouchListener} that tracks the time between touch-up events
 * on its target.
 */
public final class DoubleTapListener implements View.OnTouchListener {

	public final TouchTarget target;

	public DoubleTapListener(TouchTarget target) {
		this.target = target;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			long thisTapTime = SystemClock.uptimeMillis();
			long elapsedTime = thisTapTime - target.lastTapTime;
			if (elapsedTime < 0 || elapsedTime > 300) {
				target.recentTap = false;
			}
			target.onTap();
			target.recentTap = true;
			target.lastTapTime = SystemClock.uptimeMillis();
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
