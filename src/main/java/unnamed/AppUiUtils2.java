/*
 * Converts drawables into bitmaps, scaled bitmaps, bitmap drawables and PNG bytes, posts
 * notifications and adjusts colors. drawableToPngBytes wraps encodeDrawablePng, which depends on
 * drawableToScaledBitmap for a 144 by 144 bitmap. Several conversions retry once after an
 * OutOfMemoryError by requesting garbage collection and pausing. Both notification methods get
 * their builder from createNotificationBuilder, which registers the channel first on API 26 and
 * above. Many methods read the application from ContextHelper.instance, so it must be set before
 * they are called.
 */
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
 * Static helpers for drawable and bitmap conversion and notifications. The library roles (GMS client
 * builder, file error reports, theme checks, number parsing) are in AppUiUtils2Lib, out of the build.
 */
public final class AppUiUtils2 {
    public static final int UNSET_VALUE;

    static {
        UNSET_VALUE = 0;
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is dp times the display density,
     * truncated by the int cast; at density 2.5, 10 dp gives 25 px.
     */
    public static int dpToPx(float dp) {
        Resources resources = ContextHelper.instance.application.getResources();
        return (int) TypedValue.applyDimension(1, dp, resources.getDisplayMetrics());
    }

    /**
     * A BitmapDrawable yields its own bitmap rather than a copy; any other drawable is rendered at
     * its intrinsic size into a new ARGB_8888 bitmap.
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
            HashUtils.sleepQuietly(250);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            bitmapCreateBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        // Bounds must match the canvas, or the drawable would draw at whatever bounds it last had.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmapCreateBitmap;
    }

    /**
     * encodeDrawablePng catches only Exception, so an OutOfMemoryError reaches this handler; after
     * a 50 ms pause one retry is made, and any failure during it returns null.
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
     * Produces a 144 by 144 PNG, or null for a null drawable, a missing bitmap or any Exception
     * during scaling or compression.
     */
    public static byte[] encodeDrawablePng(Drawable drawable) {
        if (drawable != null) {
            try {
                Bitmap bitmapDrawableToScaledBitmap = drawableToScaledBitmap(drawable, 144, 144);
                if (bitmapDrawableToScaledBitmap != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmapDrawableToScaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    return byteArrayOutputStream.toByteArray();
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Returns null when a DeferredImageDrawable has no bitmap yet to peek; the filter flag on
     * scaling asks for smoothed resampling.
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
     * Same one-retry pattern as drawableToBitmap: a second OutOfMemoryError propagates.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        try {
            return Bitmap.createScaledBitmap(bitmap, w, h, true);
        } catch (OutOfMemoryError e) {
            System.gc();
            HashUtils.sleepQuietly(250);
            return Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
    }

    /**
     * Returns null whenever drawableToScaledBitmap does, and sizes the result to exactly w by h.
     */
    public static BitmapDrawable drawableToBitmapDrawable(Drawable drawable, int w, int h) {
        Bitmap scaledDrawable = drawableToScaledBitmap(drawable, w, h);
        if (scaledDrawable == null) {
            return null;
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(ContextHelper.instance.application.getResources(), scaledDrawable);
        bitmapDrawable.setBounds(0, 0, w, h);
        // Using the bitmap's own density keeps the drawable from being rescaled again for the
        // screen density.
        bitmapDrawable.setTargetDensity(scaledDrawable.getDensity());
        return bitmapDrawable;
    }

    /**
     * Posts on the "assigning" channel. The default case says the app is unassigned; otherwise the
     * text names the first group in the app's group ids, so that list must not be empty.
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
            String text = context.getString(R.string.groups_show) + ": " + ((AppGroup) GroupManager.getInstance().getGroup((Integer) appItem.groupIds.toList().get(0))).getTitle();
            notification.setContentText(text);
            notification.setTicker(context.getString(R.string.new_grouped_app));
        }

        // A 64 dp icon; at density 3.0 this requests 192 px.
        int iconSize = (int) (RuntimeData.mScreenDensity * 64.0f);

        AdapterConfig iconConfig = new AdapterConfig(context);
        iconConfig.iconSize = iconSize;
        iconConfig.appIconColor = AppUiUtils.appIconColor;
        ImageLoader iconLoader = appItem.createImageLoader(iconConfig);
        Bitmap icon = iconLoader.loadBitmap(ContextHelper.instance.application);
        // Falls back to the launcher icon when the app's icon cannot be loaded.
        if (icon == null) {
            icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }

        if (icon != null) {
            notification.setLargeIcon(icon);
        }
        notification.setSmallIcon(R.drawable.ic_notify);
        // The same id serves as notification id and PendingIntent request code, so a repeat for
        // the same package replaces the earlier notification and updates its intent extras under
        // FLAG_UPDATE_CURRENT.
        int id = appItem.packageName.hashCode() + 100;
        Intent intent = new Intent(context, ActivityEmpty.class);
        if (isDefault) {
            intent.setAction("move_pkg_to_group");
        } else {
            intent.setAction("move_assigned_app");
        }
        intent.putExtra("package", appItem.packageName);
        notification.setContentIntent(PendingIntent.getActivity(context, id, intent, BackupXmlHelper.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
        notification.setAutoCancel(true);
        notificationManager.notify(id, notification.build());
    }

    /**
     * Passing an existing builder lets a caller update one ongoing progress notification; null
     * starts a new builder on the "Operations" channel. Null text or subText leaves the builder's
     * earlier value untouched.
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
        builder.setLargeIcon(drawableToBitmap(context.getResources().getDrawable(R.mipmap.ic_launcher)));
        builder.setShowWhen(false);
        // A zero maximum shows an indeterminate progress bar
        if (max == 0) {
            builder.setProgress(0, 0, true);
        } else {
            builder.setProgress(max, progress, false);
        }
        // The main/launcher intent with SINGLE_TOP returns to the app's existing main screen
        // instead of stacking a new one; request code 0 means every operation notification shares
        // this one PendingIntent.
        Intent intent = new Intent(context, ActivityMain.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, BackupXmlHelper.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
        return builder;
    }

    /**
     * Below API 26 the channel id is only passed to the builder. From API 26 the channel is
     * created or refreshed on every call, so name and description changes take effect; ids not
     * listed in the switch are named after the app.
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
            AndroidApiCompat.setChannelPrivate(nc);
            AndroidApiCompat.silenceChannel(nc);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(nc);
            }
        }
        return new NotificationCompat.Builder(context, channelId);
    }

    /**
     * Hashes the lossless PNG encoding of the bitmap and returns the MD5 as lowercase hex;
     * BigInteger drops leading zeros, so the string can be shorter than 32 characters.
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
     * Takes the larger of the platform launcher icon size and the standard app icon dimension,
     * both in pixels.
     */
    public static int getLauncherIconSize(Context context) {
        int defaultSize = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        int platformSize = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
        return Math.max(platformSize, defaultSize);
    }

    /**
     * Moves each channel toward 255 by factor while keeping alpha: factor 0 keeps the color and 1
     * gives white. Red 100 with factor 0.5 gives (100 × 0.5 / 255 + 0.5) × 255 = 177.5, truncated
     * to 177.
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


    /**
     * Replaces alpha with alphaScale of full opacity, capped at 255; 0.5 gives round(127.5) = 128.
     */
    public static int withAlphaFraction(int baseColor, float alphaScale) {
        int color = Math.round(alphaScale * 255.0f);
        return Color.argb(color > 255 ? 255 : color, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }

    public static int withAlphaValue(int baseColor, int alpha) {
        return Color.argb(alpha > 255 ? 255 : alpha, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }
}
