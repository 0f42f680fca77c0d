package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.logging.Level;

/**
 * Library roles R8 merged into DatabaseHolder; the program never calls them. Kept out of the build.
 * Moved unchanged from DatabaseHolder: the kinded base (kind 9 hash/toString by class name, subclasses
 * ViewSizeSpec, ZeroIndexBase, Murmur3_128HashFunction), Material TextInputLayout/MaterialResources
 * helpers, kotlin text/radix checks, GMS UidVerifier/GoogleSignatureVerifier, gson Primitives.wrap,
 * the script engine's Array reduce/filter, Flogger's async log.
 */
public abstract class DatabaseHolderLib implements ConfigurableHolder {
    public static final KindedHandler DEFAULT_HANDLER = new KindedHandler(2);
    public final int kind;
    /**
     * When the list is stateful, one color is resolved from the layout state followed by the
     * button state and applied as a single-color list. The tint then stays fixed at that state
     * until this is called again.
     */
    public static void applyTint(TextInputLayout tIL, CheckableImageButton checkableImageButton, ColorStateList colorStateList, PorterDuff.Mode mode) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (drawable != null) {
            // Mutating keeps the tint from reaching other drawables that share the same constant
            // state.
            drawable = drawable.mutate();
            if (colorStateList != null && colorStateList.isStateful()) {
                int[] drawableState = tIL.getDrawableState();
                int[] drawableState2 = checkableImageButton.getDrawableState();
                int length = drawableState.length;
                // Layout states come first, then button states; lengths 2 and 3 give 5 entries,
                // with the button states at 2 to 4.
                int[] combinedState = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
                System.arraycopy(drawableState2, 0, combinedState, length, drawableState2.length);
                drawable.setTintList(ColorStateList.valueOf(colorStateList.getColorForState(combinedState, colorStateList.getDefaultColor())));
            } else {
                drawable.setTintList(colorStateList);
            }
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }
        // mutate can return a different instance, so the image is re-set only then. A null
        // drawable never triggers a re-set.
        if (checkableImageButton.getDrawable() != drawable) {
            checkableImageButton.setImageDrawable(drawable);
        }
    }
    /**
     * The radix must lie in 2 to 36 inclusive; the error message appends that range.
     */
    public static void checkRadix(int i) {
        if (2 <= i && i < 37) {
            return;
        }
        StringBuilder message = new StringBuilder("radix ").append(i).append(" was not in valid range ");
        NumberRange range = new NumberRange(2, 36, 1);
        message.append(range);
        throw new IllegalArgumentException(message.toString());
    }
    /**
     * Maps an attribute index to a ScaleType; 4 and any unknown value give CENTER.
     */
    public static ImageView.ScaleType toScaleType(int i) {
        switch (i) {
            default:
            case 4:
                return ImageView.ScaleType.CENTER;
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
        }
    }
    /**
     * With z set, the comparison ignores case. Comparing the lower forms of the upper forms also
     * matches characters whose upper cases differ but lower cases agree.
     */
    public static final boolean charsEqual(char c, char c2, boolean z) {
        if (c == c2) {
            return true;
        }
        if (!z) {
            return false;
        }
        char upperCase = Character.toUpperCase(c);
        char upperCase2 = Character.toUpperCase(c2);
        return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }
    public DatabaseHolderLib(int i) {
        this.kind = i;
    }
    /**
     * A non-zero resource id is resolved through the helper first. The TypedArray's own value is
     * used when the attribute is absent, the id is 0 or the helper returns null.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(i);
    }
    /**
     * Same lookup as getColorStateList, but the TypedArray is the one holder wraps and the fallback is
     * holder.getColorStateList.
     */
    public static ColorStateList getColorStateListFromHolder(Context context, androidx.appcompat.widget.TintTypedArray holder, int i) {
        TypedArray typedArray = holder.getWrappedTypeArray();
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return holder.getColorStateList(i);
    }
    /**
     * Same resolution order as getColorStateList, applied to drawables.
     */
    public static Drawable getDrawable(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(i);
    }
    // 'Large font' here means the Configuration's fontScale is at least 1.3.
    public static boolean isLargeFont(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
    /**
     * True only when app-ops confirms uid i owns the package, the package is installed and its
     * signature is known. Test-key signatures count only when BuildKeyPolicy accepts them. 64 is
     * PackageManager.GET_SIGNATURES.
     */
    public static boolean isGooglePlayServicesValid(Context context, int i) {
        if (!checkPackageOp(i, context, "com.google.android.gms")) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo("com.google.android.gms", 64);
        } catch (PackageManager.NameNotFoundException e) {
            Log.isLoggable("UidVerifier", 3);
            return false;
        }
        SignatureVerifier verifier = SignatureVerifier.getInstance(context);
        // A null package info also yields false.
        if (packageInfo == null) {
            return false;
        }
        if (SignatureVerifier.hasKnownSignature(packageInfo, false)) {
            return true;
        }
        if (SignatureVerifier.hasKnownSignature(packageInfo, true)) {
            if (BuildKeyPolicy.acceptsTestKeys((Context) verifier.context)) {
                return true;
            }
            Log.w("GoogleSignatureVerifier", "Test-keys aren't accepted on this build.");
            return false;
        }
        return false;
    }
    public static final boolean isWhitespaceOrSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
    /**
     * Unlike applyTint, this acts only for a stateful list and an existing drawable. Otherwise the
     * drawable is left untouched.
     */
    public static void applyIconTint(TextInputLayout tIL, CheckableImageButton checkableImageButton, ColorStateList colorStateList) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (checkableImageButton.getDrawable() != null && colorStateList != null && colorStateList.isStateful()) {
            int[] drawableState = tIL.getDrawableState();
            int[] drawableState2 = checkableImageButton.getDrawableState();
            int length = drawableState.length;
            int[] combinedState = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
            System.arraycopy(drawableState2, 0, combinedState, length, drawableState2.length);
            int colorForState = colorStateList.getColorForState(combinedState, colorStateList.getDefaultColor());
            Drawable mutated = drawable.mutate();
            mutated.setTintList(ColorStateList.valueOf(colorForState));
            checkableImageButton.setImageDrawable(mutated);
        }
    }
    /**
     * The button is focusable and clickable only while it has click listeners. Long click is
     * always off, and accessibility importance is 1 (yes) or 2 (no) to match.
     */
    public static void updateClickableState(CheckableImageButton checkableImageButton) {
        boolean hasListeners = checkableImageButton.hasOnClickListeners();
        checkableImageButton.setFocusable(hasListeners);
        checkableImageButton.setClickable(hasListeners);
        checkableImageButton.u = hasListeners;
        checkableImageButton.setLongClickable(false);
        checkableImageButton.setImportantForAccessibility(hasListeners ? 1 : 2);
    }
    /**
     * AppOpsManager.checkPackage throws SecurityException when uid i does not own the package, and
     * that becomes false. A missing app-ops service throws instead.
     */
    public static boolean checkPackageOp(int i, Context context, String str) {
        AppOpsHelper helper = AppOpsProvider.forContext(context);
        try {
            Object systemService = helper.context.getSystemService("appops");
            if (systemService == null) {
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            }
            ((AppOpsManager) systemService).checkPackage(i, str);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }
    /**
     * Maps a primitive class to its wrapper, for example int.class to Integer.class; any other
     * class is returned unchanged.
     */
    public static Class toBoxedClass(Class cls) {
        return cls == Integer.TYPE ? Integer.class : cls == Float.TYPE ? Float.class : cls == Byte.TYPE ? Byte.class : cls == Double.TYPE ? Double.class : cls == Long.TYPE ? Long.class : cls == Character.TYPE ? Character.class : cls == Boolean.TYPE ? Boolean.class : cls == Short.TYPE ? Short.class : cls == Void.TYPE ? Void.class : cls;
    }
    // Implements Array.prototype.reduce: accumulates array values with the provided callback.
    public static ScriptValue arrayReduce(JsArray jsArray, MultiTask2 task, ArrayList rawParams, boolean leftToRight) {
        ServiceLocator.checkMinArgs("reduce", 1, rawParams);
        ServiceLocator.checkMaxArgs("reduce", 2, rawParams);
        ScriptValue callbackValue = ((ToastUtils) task.primary).evaluate(task, (ScriptValue) rawParams.get(0));
        if (!(callbackValue instanceof Evaluator2)) {
            MultiTypeAdapter.throwIllegalArgumentMessage("Callback should be a method");
            return null;
        }
        ScriptValue accumulator;
        // With an initial value, iteration starts at the first index in the chosen direction.
        // Without one, an empty array is an error.
        if (rawParams.size() == 2) {
            accumulator = ((ToastUtils) task.primary).evaluate(task, (ScriptValue) rawParams.get(1));
            if (accumulator instanceof JsException) {
                MultiTypeAdapter.throwIllegalArgumentMessage("Failed to parse initial value");
                return null;
            }
        } else {
            if (jsArray.length() == 0) {
                MultiTypeAdapter.throwIllegalState("Empty array with no initial value error");
                return null;
            }
            accumulator = null;
        }
        Evaluator2 evaluator2 = (Evaluator2) callbackValue;
        int length = jsArray.length();
        // Left to right runs from 0 to length-1, otherwise from length-1 to 0.
        int i = leftToRight ? 0 : length - 1;
        int end = leftToRight ? length - 1 : 0;
        int step = leftToRight ? 1 : -1;
        // Without an initial value, the first element in the chosen direction seeds the
        // accumulator and is not passed to the callback.
        if (accumulator == null) {
            accumulator = jsArray.get(i);
            i += step;
        }
        // The test works in both directions. With length 3 right to left, i=2 gives (0-2)*-1 = 2
        // and continues, while i=-1 gives -1 and stops.
        while ((end - i) * step >= 0) {
            // Indices with no value are skipped. The callback gets (accumulator, element, index,
            // array), and an error result aborts the whole reduce.
            if (jsArray.has(i)) {
                ScriptValue element = jsArray.get(i);
                Double position = (double) i;
                accumulator = evaluator2.invoke(task, Arrays.asList(new ScriptValue[]{accumulator, element, new JsNumber(position), jsArray}));
                if (accumulator instanceof JsException) {
                    MultiTypeAdapter.throwIllegalState("Reduce operation failed");
                    return null;
                }
            }
            i += step;
        }
        return accumulator;
    }
    // Invokes the callback for each defined element; stops when the result equals terminateCondition
    // and collects the results that match includeCondition (all results when it is null).
    public static JsArray arrayFilter(JsArray jsArray, MultiTask2 task, JsFunction callback, Boolean terminateCondition, Boolean includeCondition) {
        JsArray result = new JsArray();
        Iterator indices = jsArray.indexIterator();
        while (indices.hasNext()) {
            // Indices without a value are skipped.
            int index = (Integer) indices.next();
            if (!jsArray.has(index)) {
                continue;
            }
            ScriptValue element = jsArray.get(index);
            Double position = (double) index;
            ScriptValue outcome = callback.invoke(task, Arrays.asList(new ScriptValue[]{element, new JsNumber(position), jsArray}));
            // The termination test runs before the include test, so the result that stops the loop
            // is never stored.
            if (outcome.asBoolean().equals(terminateCondition)) {
                break;
            }
            if (includeCondition != null && !outcome.asBoolean().equals(includeCondition)) {
                continue;
            }
            // Results keep their source index rather than being packed.
            result.set(index, outcome);
        }
        return result;
    }
    /**
     * Bundles level, exception, message and arguments and runs them on the executor under the
     * current trace item. A new trace is started when none or only the root is current.
     */
    public static final void logAsync(Level level, Executor executor, Exception exc, String str, Object... objArr) {
        PendingLog pendingLog = new PendingLog((Object) level, (Object) exc, str, (Object) objArr, 4);
        int tracingMode = TracingFlags.mode;
        Coroutine state = SectionNameCache.getState();
        TraceItem current = state.current;
        TraceItem traceItem = current == null || current == RootTraces.ROOT ? TraceStarter.start(state) : current;
        ValueHolder2 holder = new ValueHolder2();
        executor.execute(new LogTask(holder, traceItem, pendingLog, 14, false));
    }
    @Override
    public int hashCode() {
        // For kind 9 the hash comes from toString, i.e. the class name, so all kind-9 instances of
        // one class hash alike. Other kinds use identity.
        switch (this.kind) {
            case 9:
                return toString().hashCode();
            default:
                return super.hashCode();
        }
    }
    @Override
    public String toString() {
        switch (this.kind) {
            case 9:
                return ClassNames.of(getClass()).getName();
            default:
                return super.toString();
        }
    }
}
