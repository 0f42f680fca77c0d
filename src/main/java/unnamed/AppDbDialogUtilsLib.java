package unnamed;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** Library roles merged by R8 into AppDbDialogUtils, moved here unchanged (not called by the program; stays out of the build). */
public abstract class AppDbDialogUtilsLib {
   /**
    * Marker that findNextSegment returns when a segment's next is this object rather than another
    * segment.
    */
   public static final CompletionState closedSentinel = new CompletionState("CLOSED", 2);

   /**
    * The continuation type depends only on whether completion's context is EmptyContext. function
    * must take two arguments, receiver and continuation, and checkFunctionArity checks this before
    * the call.
    */
   public static Object invokeInContext(KotlinProperty function, Object receiver, ValueContext completion) {
      CoroutineContext context = completion.getContext();
      ContinuationBase continuation = context == EmptyContext.INSTANCE ? new EmptyContextContinuation(completion) : new ContextBoundContinuation(completion, context);
      TypeUtils.checkFunctionArity(2, function);
      return function.invoke(receiver, continuation);
   }

   public static int scrambleHash(int value) {
      // Both products are cut back to int, so they wrap like 32-bit multiplication. An input of 0
      // yields 0.
      return (int)(Integer.rotateLeft((int)(-862048943L * (long)value), 15) * 461845907L);
   }

   public static ValueContext combineContexts(ValueContext completion, ValueContext receiver, KotlinProperty function) {
      // A ContinuationBase builds the result itself. Any other function is wrapped in a lambda
      // chosen by whether receiver's context is EmptyContext.
      if (function instanceof ContinuationBase) {
         return ((ContinuationBase)function).create(receiver, completion);
      } else {
         CoroutineContext context = receiver.getContext();
         return context == EmptyContext.INSTANCE ? new EmptyContextLambda(receiver, completion, function) : new ContextBoundLambda(receiver, context, function, completion);
      }
   }

   // Walks the segment list until it reaches one with at least the given id, creating segments on the way.
   public static final Object findNextSegment(Value segment, long targetId, KotlinProperty factory) {
      // The loop exits only with a segment whose id is at least targetId and which was not removed
      // when checked.
      while(segment.id < targetId || segment.isRemoved()) {
         Object next = segment.getNext();
         CompletionState closed = closedSentinel;
         // The closed marker is returned instead of a segment, so callers must test for it before
         // casting.
         if (next == closed) {
            return closed;
         }

         Value nextSegment = (Value)((LinkedNode)next);
         if (nextSegment == null) {
            // A missing successor is made by factory from id + 1 and the current segment.
            nextSegment = (Value)factory.invoke(segment.id + 1L, segment);
            // When trySetNext fails, the new segment is dropped and the loop reads next again from
            // the same segment.
            if (!segment.trySetNext(nextSegment)) {
               continue;
            }

            // A segment that was removed while it had no successor is asked to remove itself again
            // once one is linked.
            if (segment.isRemoved()) {
               segment.remove();
            }
         }

         segment = nextSegment;
      }

      return segment;
   }

   public static float parseControlPoint(int index, String[] values) {
      // Float.parseFloat trims surrounding whitespace, so "0.4, 0" splits into usable parts. NaN
      // fails both comparisons and is rejected.
      float value = Float.parseFloat(values[index]);
      if (value >= 0.0F && value <= 1.0F) {
         return value;
      } else {
         throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + value);
      }
   }

   /**
    * The wrapper is built once and cached in intercepted, and later calls return the cached value.
    * Without a dispatcher, the continuation itself is cached. A completion that is not a
    * Continuation comes back unchanged.
    */
   public static ValueContext wrapInCancellableContext(ValueContext completion) {
      Continuation continuation;
      if (completion instanceof Continuation) {
         continuation = (Continuation)completion;
      } else {
         continuation = null;
      }

      if (continuation != null) {
         completion = continuation.intercepted;
         if (completion == null) {
            CoroutineDispatcher dispatcher = (CoroutineDispatcher)continuation.getContext().get(ProviderAdapter.KIND_2);
            ValueContext wrapped;
            if (dispatcher != null) {
               wrapped = new DispatchedContinuation(dispatcher, continuation);
            } else {
               wrapped = continuation;
            }

            continuation.intercepted = wrapped;
            return wrapped;
         }
      }

      return completion;
   }

   public static boolean isFunctionCall(String value, String name) {
      // Only the name prefix and the final parenthesis are checked, so "path(M0 0)" matches
      // "path". The inner parentheses are not examined.
      return value.startsWith(name.concat("(")) && value.endsWith(")");
   }

   public static List listOf(Object... items) {
      int length = items.length;
      if (length != 0) {
         if (length != 1) {
            // Arrays.asList wraps items without copying, so later writes to the array show through
            // the unmodifiable list.
            return Collections.unmodifiableList(Arrays.asList(items));
         } else {
            return Collections.singletonList(items[0]);
         }
      } else {
         // All three results reject changes. The empty case shares the raw EMPTY_LIST.
         return Collections.EMPTY_LIST;
      }
   }

   public static int getThemeInt(Context context, int attr, int defaultValue) {
      TypedValue value = DrawableUtils.resolveTypedValue(context, attr);
      // 16 is TypedValue.TYPE_INT_DEC. Hex, boolean and colour values fall back to defaultValue.
      return value != null && value.type == 16 ? value.data : defaultValue;
   }

   public abstract void collectReferences(ReferenceSource source, Set references);

   public abstract int countReferences(ReferenceSource source);

   public static TimeInterpolator resolveMotionEasing(Context context, int attr, TimeInterpolator defaultInterpolator) {
      TypedValue value = new TypedValue();
      if (!context.getTheme().resolveAttribute(attr, value, true)) {
         return defaultInterpolator;
      }
      // 3 is TypedValue.TYPE_STRING. Any other type ends at the error message below.
      if (value.type == 3) {
         String easing = String.valueOf(value.string);
         if (!isFunctionCall(easing, "cubic-bezier") && !isFunctionCall(easing, "path")) {
            // Strings without a cubic-bezier or path prefix are loaded as an interpolator resource
            // through resourceId.
            return AnimationUtils.loadInterpolator(context, value.resourceId);
         }
         if (isFunctionCall(easing, "cubic-bezier")) {
            // 13 is the length of "cubic-bezier(". For example, "cubic-bezier(0.4,0,0.2,1)" yields
            // the four points 0.4, 0, 0.2 and 1.
            String[] controlPoints = easing.substring(13, easing.length() - 1).split(",");
            if (controlPoints.length != 4) {
               throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + controlPoints.length);
            }
            float x1 = parseControlPoint(0, controlPoints);
            float y1 = parseControlPoint(1, controlPoints);
            float x2 = parseControlPoint(2, controlPoints);
            float y2 = parseControlPoint(3, controlPoints);
            return new PathInterpolator(x1, y1, x2, y2);
         }
         if (isFunctionCall(easing, "path")) {
            // 5 is the length of "path(". The text up to the closing parenthesis is parsed as path
            // data.
            String pathData = easing.substring(5, easing.length() - 1);
            Path path = new Path();
            androidx.core.graphics.PathParser.PathDataNode[] nodes = androidx.core.graphics.PathParser.createNodesFromPathData(pathData);
            try {
               androidx.core.graphics.PathParser.PathDataNode.nodesToPath(nodes, path);
            } catch (RuntimeException e) {
               // A malformed path is reported and null is returned rather than
               // defaultInterpolator, so callers must handle null.
               ResponseHandler.reportError("Error in parsing ".concat(pathData), e);
               return null;
            }
            return new PathInterpolator(path);
         }
         MultiTypeAdapter.throwIllegalArgumentMessage("Invalid motion easing type: ".concat(easing));
         return null;
      }
      MultiTypeAdapter.throwIllegalArgumentMessage("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
      return null;
   }
}
