/*
 * Shows a snapshot of an ImageView in a PopupWindow centred over a parent view, and swaps the
 * activity window's callback for a MagnifierWindowCallback while it is shown. showMagnifier draws
 * the source view into a bitmap, places the popup from the parent's position in the window and
 * keeps the replaced callback in originalCallback. updateWindowRect records a group's bounds in
 * window coordinates in windowRect.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

public final class MagnifierOverlay {

   public HashMap cache;
   public ArrayList items;
   public Activity activity;
   public ImageView imageView;
   public boolean shown;
   public View.OnTouchListener listener;
   /**
    * The callback that was on the window before showMagnifier replaced it.
    */
   public Window.Callback originalCallback;
   public int[] location;
   public Window.Callback windowCallback;
   public PopupWindow popup;
   public View anchorView;
   public float downX;
   public float downY;
   public float lastX;
   public float lastY;
   public Rect anchorRect;
   public Rect windowRect;

   public MagnifierOverlay(Activity activity, GridLayoutView grid) {
      this.cache = new HashMap();
      this.items = new ArrayList();
      this.activity = activity;
      this.anchorRect = new Rect();
      this.windowRect = new Rect();
      this.windowCallback = new MagnifierWindowCallback(this, grid);
   }

   public final void updateWindowRect(ViewGroup group) {
      int[] position = new int[2];
      group.getLocationInWindow(position);
      this.windowRect.left = position[0];
      this.windowRect.top = position[1];
      this.windowRect.right = this.windowRect.left + group.getWidth();
      // Top and bottom both come from position[1] and right from left plus width, so the rect
      // covers the group's full size in window coordinates.
      this.windowRect.bottom = position[1] + group.getHeight();
   }

   public final void showMagnifier(View parent, ImageView sourceView, View anchor) {
      Activity currentActivity = this.activity;
      this.anchorView = anchor;
      int width = sourceView.getWidth();
      int height = sourceView.getHeight();
      // A view not yet laid out reports zero size, so it is measured with spec 0 (unspecified) to
      // give the snapshot a size.
      if(width <= 0 || height <= 0) {
         sourceView.measure(0, 0);
         height = sourceView.getMeasuredHeight();
         width = sourceView.getMeasuredWidth();
      }

      this.imageView = new ImageView(currentActivity);
      this.imageView.measure(width, height);
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      sourceView.draw(canvas);
      this.imageView.setBackgroundDrawable(new BitmapDrawable(parent.getResources(), bitmap));
      // A factor of 1.0 keeps the popup the snapshot's size, and -2 in both directions is
      // WRAP_CONTENT.
      this.popup = new PopupWindow(this.imageView, (int)((float)width * 1.0F), (int)((float)height * 1.0F));
      this.popup.setWindowLayoutMode(-2, -2);
      this.location = new int[2];
      parent.getLocationInWindow(this.location);
      // Example: a parent at x=100 that is 300 wide, with a 100-wide snapshot, gives x = 100 +
      // (300 - 100) / 2 = 200.
      int[] target = this.location;
      int coordinate = this.location[0];
      // Center the popup horizontally over the parent and place it below its top padding.
      target[0] = coordinate + (parent.getWidth() - width) / 2;
      target = this.location;
      coordinate = this.location[1];
      target[1] = coordinate + parent.getPaddingTop();
      this.popup.showAtLocation(currentActivity.getWindow().getDecorView(), 0, this.location[0], this.location[1]);
      // The current callback is saved before the new one is set, so the earlier callback is kept
      // rather than overwritten.
      this.originalCallback = currentActivity.getWindow().getCallback();
      this.shown = true;
      currentActivity.getWindow().setCallback(this.windowCallback);
   }
}
