/*
 * Replays SVG path data into a list of PathPoint entries, each made with a position and the offset
 * from the previous control or end point. The constructor drives replay and then flushes the last
 * point. Each drawing command calls addDirection on the current point with its next target,
 * appends it, and makes a new current point. close draws back to the subpath start and sets
 * pending, so the next moveTo or the end of replay merges the closing point into the entry at
 * startIndex. arcTo hands the arc to SvgRenderer.arcTo with this builder as the consumer.
 */
package unnamed;

import java.util.ArrayList;

public final class PathBuilder implements PathConsumer {
    public final ArrayList segments = new ArrayList();
    public float startX;
    public float startY;
    public PathPoint currentPoint = null;
    /**
     * Index in segments where the current subpath's first point lands; it is -1 before any moveTo.
     */
    public int startIndex = -1;
    /**
     * Set only by close and cleared by every other drawing command. If it is still set at moveTo
     * or at the end of replay, the closing point replaces the subpath start.
     */
    public boolean pending;
    public boolean arcStarted = false;
    public boolean outsideArc = true;

    public PathBuilder(SvgRenderer svgRenderer, SvgPathData svgPathData) {
        if (svgPathData != null) {
            svgPathData.replay(this);
            // A path that ends in close still has its merge pending here, since no later moveTo
            // performed it.
            if (this.pending) {
                this.currentPoint.mergeFrom((PathPoint)this.segments.get(this.startIndex));
                this.segments.set(this.startIndex, this.currentPoint);
                this.pending = false;
            }
            PathPoint pathPoint = this.currentPoint;
            if (pathPoint != null) {
                this.segments.add(pathPoint);
            }
        }
    }

    @Override
    public final void moveTo(float f, float f2) {
        if (this.pending) {
            this.currentPoint.mergeFrom((PathPoint)this.segments.get(this.startIndex));
            this.segments.set(this.startIndex, this.currentPoint);
            this.pending = false;
        }
        PathPoint pathPoint = this.currentPoint;
        if (pathPoint != null) {
            this.segments.add(pathPoint);
        }
        this.startX = f;
        this.startY = f2;
        this.currentPoint = new PathPoint(f, f2, 0.0f, 0.0f);
        // The start point is appended by the next command, so with 3 entries already stored it
        // lands at index 3.
        this.startIndex = this.segments.size();
    }

    @Override
    public final void cubicTo(float f, float f2, float f3, float f4, float f5, float f6) {
        // Inside an arc only the first generated curve records a point
        if (this.outsideArc || this.arcStarted) {
            this.currentPoint.addDirection(f, f2);
            this.segments.add(this.currentPoint);
            this.arcStarted = false;
        }
        // The offset runs from the second control point to the end point, giving the curve's
        // direction on arrival.
        this.currentPoint = new PathPoint(f5, f6, f5 - f3, f6 - f4);
        this.pending = false;
    }

    @Override
    public final void arcTo(float f, float f2, float f3, boolean bl, boolean bl2, float f4, float f5) {
        // arcStarted lets only the first curve produced inside the arc append the point.
        // outsideArc is restored afterward so ordinary curves append again.
        this.arcStarted = true;
        this.outsideArc = false;
        PathPoint pathPoint = this.currentPoint;
        SvgRenderer.arcTo(pathPoint.x, pathPoint.y, f, f2, f3, bl, bl2, f4, f5, this);
        this.outsideArc = true;
        this.pending = false;
    }

    @Override
    public final void close() {
        this.segments.add(this.currentPoint);
        this.lineTo(this.startX, this.startY);
        this.pending = true;
    }

    @Override
    public final void quadTo(float f, float f2, float f3, float f4) {
        this.currentPoint.addDirection(f, f2);
        this.segments.add(this.currentPoint);
        this.currentPoint = new PathPoint(f3, f4, f3 - f, f4 - f2);
        this.pending = false;
    }

    @Override
    public final void lineTo(float f, float f2) {
        this.currentPoint.addDirection(f, f2);
        this.segments.add(this.currentPoint);
        PathPoint pathPoint = this.currentPoint;
        float f3 = f - pathPoint.x;
        float f4 = f2 - pathPoint.y;
        // The new point stores the step just taken, e.g. moving from (1,1) to (4,5) records the
        // offset (3,4).
        this.currentPoint = new PathPoint(f, f2, f3, f4);
        this.pending = false;
    }
}
