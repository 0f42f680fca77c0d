/*
 * Records a drawing path as line segments in points and as shadow operations (arcs and lines) in
 * operations, tracking the current position and heading angle. reset clears both lists and sets
 * the start state, lineTo adds a segment and the turn needed to face it, and applyTo replays the
 * stored segments into a Path through a Matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class CanvasTarget
{
    public final ArrayList points = new ArrayList();
    public final ArrayList operations = new ArrayList();
    public float startX;
    public float currentX;
    public float currentY;
    public float currentAngle;
    public float endAngle;
    
    public CanvasTarget() {
        // Starts at (0, 0) facing 270 degrees, with endAngle (270 + 0) % 360 = 270.
        this.reset(0.0f, 270.0f, 0.0f);
    }
    
    public void rotateTo(final float currentAngle) {
        if (this.currentAngle == currentAngle) {
            return;
        }
        // Clockwise turn size kept in 0 to 360; e.g. from 270 to 0 gives (0 - 270 + 360) % 360 =
        // 90, so a 90 degree arc is added.
        final float n = (currentAngle - this.currentAngle + 360.0f) % 360.0f;
        // turns of more than 180 degrees add no arc
        if (n > 180.0f) {
            return;
        }
        final ArcSegment d = new ArcSegment(this.currentX, this.currentY, this.currentX, this.currentY);
        d.startAngle = this.currentAngle;
        d.sweepAngle = n;
        this.operations.add(new ArcShadow(d));
        this.currentAngle = currentAngle;
    }
    
    public void applyTo(final Matrix matrix, final Path se) {
        final ArrayList points = this.points;
        for (int i = 0, size = points.size(); i < size; ++i) {
            ((TransformedPath)points.get(i)).transformPath(matrix, se);
        }
    }
    
    public void lineTo(float currentAngle, final float n) {
        final LineSegment d = new LineSegment();
        d.x = currentAngle;
        d.y = n;
        this.points.add(d);
        // Built before currentX and currentY move, so the shadow spans from the old position to
        // the new point.
        final LineShadow ke = new LineShadow(d, this.currentX, this.currentY);
        currentAngle = ke.computeAngle() + 270.0f;
        final float n2 = ke.computeAngle() + 270.0f;
        // Runs before the line shadow is added, so any turning arc comes first in operations.
        this.rotateTo(currentAngle);
        this.operations.add(ke);
        this.currentAngle = n2;
        this.currentX = d.x;
        this.currentY = d.y;
    }
    
    public void reset(float startX, final float currentAngle, final float n) {
        this.startX = startX;
        this.currentX = 0.0f;
        this.currentY = startX;
        this.currentAngle = currentAngle;
        this.endAngle = (currentAngle + n) % 360.0f;
        this.points.clear();
        this.operations.clear();
    }
}
