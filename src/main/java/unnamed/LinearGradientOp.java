/*
 * Draw operation that paints a shadow band along the straight edge from (startX, startY) to the
 * endpoint. It builds a rectangle as long as the edge and n high above the line, places it on the
 * edge through the shared transform (translate to the start, then rotate by computeAngle), and
 * fills it with a vertical three-color gradient from the shadow paints.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class LinearGradientOp extends DrawOperation {
    public final LineToPathOperation endpoint;
    public final float startX;
    public final float startY;

    public LinearGradientOp(LineToPathOperation lineToPathOperation, float f, float f2) {
        this.endpoint = lineToPathOperation;
        this.startX = f;
        this.startY = f2;
    }

    @Override
    public final void draw(Matrix matrix, ShadowPaints shadowPaints, int n, Canvas canvas) {
        LineToPathOperation endpoint = this.endpoint;
        float endY = endpoint.y;
        float startY = this.startY;
        float endX = endpoint.x;
        float startX = this.startX;
        // Edge length, e.g. start (0,0) and end (3,4) give hypot 5, so the rectangle spans x from
        // 0 to 5.
        float length = (float) Math.hypot(endY - startY, endX - startX);
        RectF rect = new RectF(0.0f, 0.0f, length, 0.0f);
        Matrix transform = this.transform;
        transform.set(matrix);
        transform.preTranslate(startX, startY);
        transform.preRotate(this.computeAngle());
        // Growing bottom by n and then shifting up by n gives a band from y = -n to 0, e.g. n 4
        // gives top -4 and bottom 0.
        rect.bottom += (float) n;
        rect.offset(0.0f, (float) (-n));
        // The static color array is refilled on every call, so the gradient uses this call's
        // start, middle and end colors.
        int[] colors = ShadowPaints.EDGE_COLORS;
        colors[0] = shadowPaints.startColor;
        colors[1] = shadowPaints.middleColor;
        colors[2] = shadowPaints.endColor;
        Paint edgePaint = shadowPaints.edgePaint;
        float left = rect.left;
        float top = rect.top;
        float bottom = rect.bottom;
        float[] positions = ShadowPaints.EDGE_POSITIONS;
        Shader.TileMode mode = Shader.TileMode.CLAMP;
        edgePaint.setShader(new LinearGradient(left, top, left, bottom, colors, positions, mode));
        canvas.save();
        canvas.concat(transform);
        canvas.drawRect(rect, edgePaint);
        canvas.restore();
    }

    public final float computeAngle() {
        LineToPathOperation lineToPathOperation = this.endpoint;
        // The slope is turned into degrees, e.g. start (0,0) and end (1,1) give atan(1) = 45.
        return (float) Math.toDegrees(Math.atan((lineToPathOperation.y - this.startY) / (lineToPathOperation.x - this.startX)));
    }
}
