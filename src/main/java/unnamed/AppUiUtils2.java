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

/**
 * Static helpers for file error reports, theme checks, drawable and bitmap conversion,
 * notifications and bounded number parsing. An instance only fixes which client createClient
 * builds.
 */
public final class AppUiUtils2 {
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

    public static final int UNSET_VALUE;

    static {
        UNSET_VALUE = 0;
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
     * Unit 1 is COMPLEX_UNIT_DIP. The cast truncates, so 10 dp at density 2.75 gives 27.5, which
     * becomes 27 px.
     */
    public static int dpToPx(float dp) {
        Resources resources = ContextHelper.instance.application.getResources();
        return (int) TypedValue.applyDimension(1, dp, resources.getDisplayMetrics());
    }

    /**
     * Drawables with no intrinsic size report -1, and createBitmap then throws
     * IllegalArgumentException. Only one retry follows an OutOfMemoryError, and a second one
     * propagates.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmapCreateBitmap;
        try {
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            bitmapCreateBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError ignored) {
            // Retry once after freeing memory
            System.gc();
            HashUtils.sleep(250);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            bitmapCreateBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        // Changes the drawable's own bounds to the bitmap size as a side effect.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmapCreateBitmap;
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
     * Null means no drawable, no bitmap, or a failure on the single retry after 50 ms.
     */
    public static byte[] drawableToPngBytes(Drawable drawable) {
        try {
            return encodeDrawablePng(drawable);
        } catch (OutOfMemoryError ignored) {
            System.gc();
            byte[] bytes = null;
            try {
                Thread.sleep(50L);
                bytes = encodeDrawablePng(drawable);
            } catch (Exception ignoredRetry) {
            }
            return bytes;
        }
    }

    /**
     * The output is always 144x144. PNG is lossless, so the quality value of 100 is ignored.
     * OutOfMemoryError is not an Exception and reaches drawableToPngBytes.
     */
    public static byte[] encodeDrawablePng(Drawable drawable) {
        if (drawable != null) {
            try {
                Bitmap bitmapDrawableToScaledBitmap = drawableToScaledBitmap(drawable, 144, 144);
                if (bitmapDrawableToScaledBitmap != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmapDrawableToScaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    return byteArrayOutputStream.toByteArray();
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * peekBitmap may return null, and the method then returns null. The result is always scaled
     * with filtering, even when the size already matches.
     */
    public static Bitmap drawableToScaledBitmap(Drawable drawable, int w, int h) {
        Bitmap bitmapCreateBitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmapCreateBitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof DeferredImageDrawable) {
            bitmapCreateBitmap = ((DeferredImageDrawable) drawable).peekBitmap();
        } else {
            bitmapCreateBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapCreateBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        if (bitmapCreateBitmap != null) {
            return Bitmap.createScaledBitmap(bitmapCreateBitmap, w, h, true);
        }
        return null;
    }

    /**
     * One retry after gc and 250 ms. A second OutOfMemoryError propagates.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        try {
            return Bitmap.createScaledBitmap(bitmap, h, w, true);
        } catch (OutOfMemoryError e) {
            System.gc();
            HashUtils.sleep(250);
            return Bitmap.createScaledBitmap(bitmap, h, w, true);
        }
    }

    public static BitmapDrawable drawableToBitmapDrawable(Drawable drawable, int w, int h) {
        Bitmap scaledDrawable = drawableToScaledBitmap(drawable, w, h);
        if (scaledDrawable == null) {
            return null;
        }
        // The bounds are set to w by h, and the density comes from the scaled bitmap so it is
        // drawn at its pixel size.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(ContextHelper.instance.application.getResources(), scaledDrawable);
        bitmapDrawable.setBounds(0, 0, w, h);
        bitmapDrawable.setTargetDensity(scaledDrawable.getDensity());
        return bitmapDrawable;
    }

    /**
     * In the non-default case, the app must belong to at least one group, or get(0) throws. The
     * icon is 64 dp, so density 3.0 gives 192 px. The launcher icon is the fallback.
     */
    public static void showAssignedAppNotification(AppItem2 appItem, boolean isDefault) {
        Context context = ContextHelper.instance.application;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification = createNotificationBuilder(context, "assigning");
        notification.setContentTitle(appItem.getLabel());
        if (isDefault) {
            String text = context.getString(R.string.unassigned_app);
            notification.setContentText(text);
            notification.setTicker(text);
        } else {
            String text = context.getString(R.string.groups_show) + ": " + ((AppGroup) Objects2.getGroups(appItem).get(0)).getTitle();
            notification.setContentText(text);
            notification.setTicker(context.getString(R.string.new_grouped_app));
        }

        int iconSize = (int) (RuntimeData.mScreenDensity * 64.0f);

        AdapterConfig iconConfig = new AdapterConfig(context);
        iconConfig.iconSize = iconSize;
        iconConfig.tint = IconStyles.defaultTint;
        iconConfig.iconLoader = ErrorReporter.createCache(iconConfig);
        Bitmap icon = appItem.loadIcon(iconConfig);
        if (icon == null) {
            icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }

        if (icon != null) {
            notification.setLargeIcon(icon);
        }
        notification.setSmallIcon(R.drawable.ic_notify);
        // One notification slot per package, so reposting replaces it. Packages whose hashCode
        // plus 100 are equal share a slot. The sum wraps on overflow.
        int id = appItem.packageName.hashCode() + 100;
        Intent intent = new Intent(context, ActivityEmpty.class);
        if (isDefault) {
            intent.setAction("move_pkg_to_group");
        } else {
            intent.setAction("move_assigned_app");
        }
        intent.putExtra("package", appItem.packageName);
        // The per-package request code keeps the PendingIntents apart. FLAG_UPDATE_CURRENT
        // replaces the extras of an existing one with the same code.
        notification.setContentIntent(PendingIntent.getActivity(context, id, intent, BackupXmlHelper.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)));
        notification.setAutoCancel(true);
        notificationManager.notify(id, notification.build());
    }

    /**
     * Reuses the given builder, or creates one on the "Operations" channel. With a reused builder,
     * a null text or subText keeps the earlier value.
     */
    public static NotificationCompat.Builder buildOperationNotification(NotificationCompat.Builder builder, String title, String text, String subText, int max, int progress) {
        Context context = ContextHelper.instance.application;
        if (builder == null) {
            builder = createNotificationBuilder(context, "Operations");
        }
        builder.setContentTitle(title);
        if (text != null) {
            builder.setContentText(text);
        }
        if (subText != null) {
            builder.setSubText(subText);
        }
        builder.setSmallIcon(R.drawable.ic_notify);
        builder.setOngoing(true);
        // Decodes the launcher drawable into a bitmap on every call.
        builder.setLargeIcon(drawableToBitmap(context.getResources().getDrawable(R.mipmap.ic_launcher)));
        builder.setShowWhen(false);
        // A zero maximum shows an indeterminate progress bar
        if (max == 0) {
            builder.setProgress(0, 0, true);
        } else {
            builder.setProgress(max, progress, false);
        }
        Intent intent = new Intent(context, ActivityMain.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 makes every operation notification share one PendingIntent. SINGLE_TOP
        // brings an existing ActivityMain forward instead of stacking a new one.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, BackupXmlHelper.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)));
        return builder;
    }

    /**
     * Channels exist only on API 26 and higher. The channel is re-registered on every call, which
     * re-creating an existing id allows. Unlisted ids are named after the app.
     */
    public static NotificationCompat.Builder createNotificationBuilder(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= 26) {
            String channelName = context.getString(R.string.app_name);
            String channelDescription = null;
            switch (channelId) {
                case "persistent":
                    channelName = context.getString(R.string.pref_keep_in_memory);
                    channelDescription = context.getString(R.string.pref_keep_in_memory_info);
                    break;
                case "assigning":
                    channelName = "TODO";
                    break;
                case "Operations":
                    channelName = "Operations";
                    break;
            }
            NotificationChannel nc = AndroidApiCompat.createChannel(channelId, channelName);
            if (channelDescription != null) {
                nc.setDescription(channelDescription);
            }
            AndroidApiCompat.setChannelPublic(nc);
            AndroidApiCompat.silenceChannel(nc);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(nc);
            }
        }
        return new NotificationCompat.Builder(context, channelId);
    }

    /**
     * Hashes the PNG encoding rather than raw pixels. BigInteger drops leading zeros, so a digest
     * starting with 0x0a gives 31 hex characters instead of 32.
     */
    public static String bitmapMd5(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        digest.update(imageBytes, 0, imageBytes.length);

        return new BigInteger(1, digest.digest()).toString(16);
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

    /**
     * Returns the larger of the two sizes, in pixels.
     */
    public static int getLauncherIconSize(Context context) {
        int defaultSize = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        int platformSize = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
        return Math.max(platformSize, defaultSize);
    }

    /**
     * factor 0 keeps the color and 1 gives white, and alpha is kept. For red 100 at 0.5:
     * (100*0.5/255+0.5)*255 = 177.5, which truncates to 177.
     */
    public static int blendWithWhite(int color, float factor) {
        float red = Color.red(color);
        float green = Color.green(color);
        float blue = Color.blue(color);
        int alpha = Color.alpha(color);
        int newRed = (int) ((red * (1 - factor) / 255 + factor) * 255);
        int newGreen = (int) ((green * (1 - factor) / 255 + factor) * 255);
        int newBlue = (int) ((blue * (1 - factor) / 255 + factor) * 255);
        return Color.argb(alpha, newRed, newGreen, newBlue);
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

    public static int withAlphaFraction(int baseColor, float alphaScale) {
        // 0.5 rounds 127.5 up to 128. Only the upper bound is clamped.
        int color = Math.round(alphaScale * 255.0f);
        return Color.argb(color > 255 ? 255 : color, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }

    public static int withAlphaValue(int baseColor, int alpha) {
        // Values above 255 clamp to 255. Only the upper bound is clamped.
        return Color.argb(alpha > 255 ? 255 : alpha, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }
}
