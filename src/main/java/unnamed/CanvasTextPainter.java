/*
 * Draws a run of text onto the canvas held by a BackupViewBinding and moves a pen position forward
 * after each piece. The binding supplies the canvas, a render check and an SvgRenderState whose
 * fill and stroke paints are used both to draw and to measure.
 */
package unnamed;

import android.graphics.Canvas;

public class CanvasTextPainter extends AppUtils {

   public final BackupViewBinding context;
   /**
    * Pen position; each call adds the drawn text's width to x, while y never changes.
    */
   public float x;
   public float y;


   public CanvasTextPainter(BackupViewBinding context, float x, float y) {
      this.context = context;
      this.x = x;
      this.y = y;
   }

   @Override
   public void reportError(String text) {
      // Drawing happens only when shouldRender() holds, with fill first and stroke over it; each
      // paint is used only if its own flag in the state is set.
      Canvas canvas = (Canvas)this.context.canvas;
      if(this.context.shouldRender()) {
         if(((SvgRenderState)this.context.state).visible) {
            canvas.drawText(text, this.x, this.y, ((SvgRenderState)this.context.state).fillPaint);
         }

         if(((SvgRenderState)this.context.state).strokeEnabled) {
            canvas.drawText(text, this.x, this.y, ((SvgRenderState)this.context.state).strokePaint);
         }
      }

      // The pen moves even when nothing was drawn, by the fill paint's measured width: x=10 with a
      // width of 25 becomes 35, so the next call starts right after this text.
      float currentX = this.x;
      float advance = ((SvgRenderState)this.context.state).fillPaint.measureText(text);
      this.x = currentX + advance;
   }
}
