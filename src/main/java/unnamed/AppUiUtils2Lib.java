package unnamed;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.system.Os;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.app.NotificationCompat;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.gui.common.ActivityEmpty;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.base.RuntimeData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;


/*
 * Library roles moved out of AppUiUtils2 unchanged (stays out of the build); the program never
 * calls them: GMS Api client builder (instance role, createClient, LISTENER_EXECUTOR, combineTasks),
 * okio/kotlin file-system error builders, Guava checkNonNullElements (ImmutableList2), gson number
 * checks (checkNumberLength, parseBigDecimal: PrimitiveValue), Material ThemeEnforcement
 * (checkTextAppearance, obtainThemedAttributes, validateAppCompatTheme, checkThemeAttributes,
 * colorPrimaryAttrs) and MaterialColors drawableToName, coroutines unwrapValue (DelegatingSubscriber),
 * datastore getPreferenceOrDefault.
 */
final class AppUiUtils2Lib {
    public final int clientType;

    /**
     * Wraps a failed I/O error with details about the file behind the URI. If the URI cannot be
     * opened as a File, the original error is wrapped without details.
     */
    public static IOException inoperableFileError(UriStorage storage, Uri uri, IOException iOException, String cls) {
        File fileReadURI;
        try {
            FileOpener opener = new FileOpener();
            opener.shortCircuit = true;
            // The cast needs storage.open to return a File here. Any other type throws
            // ClassCastException, which this catch does not handle.
            fileReadURI = (File) storage.open(uri, opener);
        } catch (IOException unused) {
            return new IOException(iOException);
        }
        // Every branch below leads to the same parentDirectoryError call. The exists, type and
        // permission checks only query the file system and do not change the result.
        if (fileReadURI.exists()) {
            if (fileReadURI.isFile()) {
                if (fileReadURI.canRead()) {
                    if (fileReadURI.canWrite()) {
                        return parentDirectoryError(fileReadURI, iOException, cls);
                    }
                    return parentDirectoryError(fileReadURI, iOException, cls);
                }
                if (fileReadURI.canWrite()) {
                    return parentDirectoryError(fileReadURI, iOException, cls);
                }
                return parentDirectoryError(fileReadURI, iOException, cls);
            }
            if (fileReadURI.canRead()) {
                if (fileReadURI.canWrite()) {
                    return parentDirectoryError(fileReadURI, iOException, cls);
                }
                return parentDirectoryError(fileReadURI, iOException, cls);
            }
            if (fileReadURI.canWrite()) {
                return parentDirectoryError(fileReadURI, iOException, cls);
            }
            return parentDirectoryError(fileReadURI, iOException, cls);
        }
        return parentDirectoryError(fileReadURI, iOException, cls);
    }

    /**
     * Only the first null in the range [0, i) is reported, then the scan stops. i must not exceed
     * objArr.length.
     */
    public static void checkNonNullElements(int i, Object[] objArr) {
        for (int nonNullRangeStart = 0; nonNullRangeStart < i; nonNullRangeStart++) {
            if (objArr[nonNullRangeStart] == null) {
                NullChecks.reportNull("at index " + nonNullRangeStart);
                break;
            }
        }
    }

    /**
     * getParentFile is null for a path with no parent, and then the parent checks are skipped. All
     * branches build the same error.
     */
    public static IOException parentDirectoryError(File file, IOException iOException, String cls) {
        File parent = file.getParentFile();
        if (parent == null) {
            return buildFileError(file, iOException, cls);
        }
        if (parent.exists()) {
            if (parent.isDirectory()) {
                if (parent.canRead()) {
                    if (parent.canWrite()) {
                        return buildFileError(file, iOException, cls);
                    }
                    return buildFileError(file, iOException, cls);
                }
                if (parent.canWrite()) {
                    return buildFileError(file, iOException, cls);
                }
                return buildFileError(file, iOException, cls);
            }
            if (parent.canRead()) {
                if (parent.canWrite()) {
                    return buildFileError(file, iOException, cls);
                }
                return buildFileError(file, iOException, cls);
            }
            if (parent.canWrite()) {
                return buildFileError(file, iOException, cls);
            }
            return buildFileError(file, iOException, cls);
        }
        return buildFileError(file, iOException, cls);
    }

    /**
     * Builds an error message such as "Inoperable file: canonical[/x/y] freeSpace[0]
     * protoName[cls] mode[...]" and keeps the original exception as its cause.
     */
    public static IOException buildFileError(File file, IOException iOException, String cls) {
        StringBuilder sbInitBuilderWithLocale = new StringBuilder("Inoperable file:");
        try {
            // If getCanonicalPath throws, none of the details are appended and only " failed"
            // follows the prefix.
            String details = " canonical[" + file.getCanonicalPath() + "] freeSpace[" + file.getFreeSpace() + "] protoName[" + cls + "]";
            sbInitBuilderWithLocale.append(details);
            try {
                // Mode is optional: any failure from Os.stat is ignored, and the message keeps the
                // details already added.
                String mode = " mode[" + Os.stat(file.getCanonicalPath()).st_mode + "]";
                sbInitBuilderWithLocale.append(mode);
            } catch (Exception ignored) {
            }
        } catch (IOException ignored) {
            sbInitBuilderWithLocale.append(" failed");
        }
        return new IOException(sbInitBuilderWithLocale.toString(), iOException);
    }

    /**
     * One shared instance is passed with both completion listeners in combineTasks.
     */
    public static final androidx.privacysandbox.ads.adservices.measurement.c LISTENER_EXECUTOR = new androidx.privacysandbox.ads.adservices.measurement.c();

    /**
     * clientType selects the client: 0 is sign-in, 2 is telemetry, 3 is service, 1 always throws,
     * and any other value throws UnsupportedOperationException. obj must match the chosen type or
     * the cast fails.
     */
    public ApiClient createClient(Context context, Looper looper, BackupViewBinding backupViewBinding, Object obj, ConnectionListener ConnectionListener, ConnectionFailedListener ConnectionFailedListener2) {
        int clientType = this.clientType;
        switch (clientType) {
            case 0: {
                SignInClientOptions signInOptions = (SignInClientOptions) obj;
                // sessionId must be an Integer or null. A null value leaves the key out of the
                // bundle.
                Integer sessionId = (Integer) backupViewBinding.sessionId;
                Bundle bundle = new Bundle();
                // Every key except sessionId is always written, some of them with explicit null or
                // false values.
                bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", null);
                if (sessionId != null) {
                    bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", sessionId);
                }
                bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false);
                bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false);
                bundle.putString("com.google.android.gms.signin.internal.serverClientId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true);
                bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false);
                bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null);
                bundle.putString("com.google.android.gms.signin.internal.logSessionId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false);
                return new SignInApiClient(context, looper, backupViewBinding, bundle, ConnectionListener, ConnectionFailedListener2);
            }
            case 1:
                throw ClientErrors.invalidOptions(obj);
            case 3: {
                // This cast only checks the type of obj. A value that is not ClientOptions throws
                // ClassCastException before any client is built.
                ClientOptions clientOptions = (ClientOptions) obj;
                return new ServiceApiClient(context, looper, 51, backupViewBinding, ConnectionListener, ConnectionFailedListener2);
            }
            default: {
                // Both listeners are cast before the client type is checked
                ConnectionListenerAdapter connectionCallbacks = (ConnectionListenerAdapter) ConnectionListener;
                ConnectionListenerAdapter failedCallbacks = (ConnectionListenerAdapter) ConnectionFailedListener2;
                // For types other than 0, 1 and 3, non-adapter listeners throw ClassCastException
                // before the unsupported-type exception is reached.
                switch (clientType) {
                    case 2:
                        return new ClientTelemetryClient(context, looper, backupViewBinding, (TelemetryOptions) obj, connectionCallbacks, failedCallbacks);
                    default:
                        throw new UnsupportedOperationException("buildClient must be implemented");
                }
            }
        }
    }

    /**
     * clientType stays fixed for the life of the instance.
     */
    public AppUiUtils2(int i) {
        this.clientType = i;
    }

    /**
     * Rejects strings over 10000 characters before parsing. substring(0, 30) cannot fail here
     * because the length is already known to exceed 10000.
     */
    public static void checkNumberLength(String str) {
        if (str.length() > 10000) {
            throw new NumberFormatException("Number string too large: " + str.substring(0, 30) + "...");
        }
    }

    /**
     * Enforced only when index 2 of attrIdsTripleUpper is true. If iArr2 is given, every listed
     * index of iArr must resolve to a resource id. Otherwise index 0 of the triple set must. -1
     * marks a missing id.
     */
    public static void checkTextAppearance(Context context, AttributeSet attributeSet, int[] iArr, int defStyleAttr, int defStyleRes, int... iArr2) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.attrIdsTripleUpper, defStyleAttr, defStyleRes);
        boolean isMaterialTheme = typedArray.getBoolean(2, false);
        if (isMaterialTheme) {
            boolean zExists = false;
            if (iArr2.length != 0) {
                TypedArray typedArray2 = context.obtainStyledAttributes(attributeSet, iArr, defStyleAttr, defStyleRes);
                int length = iArr2.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        zExists = true;
                        break;
                    }
                    // The first missing attribute ends the loop with zExists still false.
                    if (typedArray2.getResourceId(iArr2[i], -1) == -1) {
                        break;
                    } else {
                        i++;
                    }
                }
                typedArray2.recycle();
            } else {
                zExists = typedArray.getResourceId(0, -1) != -1;
            }
            // Both arrays are recycled before the possible throw, so failure does not leak them.
            typedArray.recycle();
            if (!zExists) {
                ErrorHelper.throwIllegalArgumentMessage("This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).");
            }
            return;
        }
        typedArray.recycle();
    }

    /**
     * Order matters: theme validation, then the TextAppearance check, then a fresh TypedArray. The
     * caller must recycle the returned array.
     */
    public static TypedArray obtainThemedAttributes(Context context, AttributeSet attributeSet, int[] iArr, int defStyleAttr, int defStyleRes, int... iArr2) {
        validateAppCompatTheme(context, attributeSet, defStyleAttr, defStyleRes);
        checkTextAppearance(context, attributeSet, iArr, defStyleAttr, defStyleRes, iArr2);
        return context.obtainStyledAttributes(attributeSet, iArr, defStyleAttr, defStyleRes);
    }

    /**
     * colorPrimary is always required. colorPrimaryVariant is also required when index 1 of the
     * triple set is true and the theme's isMaterialTheme does not count as set.
     */
    public static void validateAppCompatTheme(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.attrIdsTripleUpper, defStyleAttr, defStyleRes);
        boolean materialTheme = typedArray.getBoolean(1, false);
        typedArray.recycle();
        if (materialTheme) {
            boolean isMaterialThemeFromAttr = false;
            TypedValue typedValue = new TypedValue();
            if (!context.getTheme().resolveAttribute(R.attr.isMaterialTheme, typedValue, true)) {
                isMaterialThemeFromAttr = false;
            } else {
                int i = typedValue.type;
                // Type 18 is TypedValue.TYPE_INT_BOOLEAN. Only a boolean false counts as not
                // material, and any other resolved type counts as material.
                if (i != 18 || typedValue.data != 0) {
                    isMaterialThemeFromAttr = true;
                }
            }
            if (!isMaterialThemeFromAttr) {
                checkThemeAttributes(context, colorPrimaryVariantAttrs, "Theme.MaterialComponents");
            }
        }
        checkThemeAttributes(context, colorPrimaryAttrs, "Theme.AppCompat");
    }

    /**
     * Every attribute must have a value in the context's theme, and the first missing one fails.
     * An empty attrIds never fails.
     */
    public static void checkThemeAttributes(Context context, int[] attrIds, String themeName) {
        TypedArray ta = context.obtainStyledAttributes(attrIds);
        boolean failure = false;
        for (int i = 0; i < attrIds.length; i++) {
            if (!ta.hasValue(i)) {
                failure = true;
                break;
            }
        }
        ta.recycle();
        if (failure) {
            ErrorHelper.throwIllegalArgumentMessage("The style on this component requires your app theme to be " + themeName + " (or a descendant).");
        }
    }

    /**
     * Returns colors only for ColorDrawable, or for ColorStateListDrawable on API 29 and higher,
     * where that class exists. Every other drawable gives null.
     */
    public static ColorStateList drawableToName(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= 29) {
            if (drawable instanceof ColorStateListDrawable) {
                return ((ColorStateListDrawable) drawable).getColorStateList();
            }
            return null;
        }
        return null;
    }

    /**
     * A FailureResult is rebuilt from its exception, and every other value, null included, passes
     * through unchanged.
     */
    public static final Object unwrapValue(Object value) {
        if (value instanceof FailureResult) {
            return ResultUtils.createFailure(((FailureResult) value).exception);
        }
        return value;
    }

    /**
     * The getClass calls throw NullPointerException for null arguments. A missing key returns the
     * supplied default.
     */
    public static final Object getPreferenceOrDefault(androidx.datastore.preferences.core.b preferences, androidx.datastore.preferences.core.d key, Serializable serializable) {
        preferences.getClass();
        key.getClass();
        Object obj = preferences.a_2.get(key);
        // Byte arrays are copied so the stored value cannot be modified
        if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            obj = Arrays.copyOf(bytes, bytes.length);
        }
        return obj == null ? serializable : obj;
    }

    public static final int[] colorPrimaryAttrs = {R.attr.colorPrimary};
    public static final int[] colorPrimaryVariantAttrs = {R.attr.colorPrimaryVariant};
    public static BigDecimal parseBigDecimal(String str) {
        checkNumberLength(str);
        BigDecimal decimal = new BigDecimal(str);
        // The scale is widened to long before abs, so Integer.MIN_VALUE cannot stay negative.
        // "1E-10000" has scale 10000 and is rejected.
        if (Math.abs((long) decimal.scale()) >= 10000) {
            throw new NumberFormatException("Number has unsupported scale: " + str);
        }
        return decimal;
    }

    public static TaskHandle combineTasks(TaskHandle parent, TaskHandle child) {
        TaskDispatcher parentCompletionManager = new TaskDispatcher(8);
        TaskCompletionSource resultTcs = new TaskCompletionSource((TaskToken) parentCompletionManager.token);
        AtomicBoolean isDone = new AtomicBoolean(false);
        // One callback and one shared isDone flag are registered on both tasks.
        PermissionCallback completer = new PermissionCallback(resultTcs, isDone, parentCompletionManager, 2);
        androidx.privacysandbox.ads.adservices.measurement.c taskKey = LISTENER_EXECUTOR;
        parent.addCompletionListener(taskKey, completer);
        child.addCompletionListener(taskKey, completer);

        return resultTcs.task;
    }

}
