/*
 * Static one-line wrappers around Android framework calls. They create a low-importance
 * notification channel, remove its sound and hide its content on the lock screen. They also start
 * a foreground service, set a configuration's colorMode, apply font variation settings to a text
 * paint, and ask the launcher to pin a shortcut.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.text.TextPaint;
import android.view.View;

public abstract class AndroidApiCompat {
    public static void silenceChannel(NotificationChannel channel) {
        // Passing null for both the sound URI and the audio attributes leaves the channel with no
        // sound.
        channel.setSound(null, null);
    }

    public static NotificationChannel createChannel(String channelId, String title) {
        return new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_LOW);
    }

    public static void setChannelPrivate(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    public static void startForegroundCompat(Context context, Intent notificationServiceIntent) {
        context.startForegroundService(notificationServiceIntent);
    }

    public static void setConfigColorMode(Configuration config, int mode) {
        config.colorMode = mode;
    }

    public static void setTextFontVariation(TextPaint textPaint, String tblSettings) {
        textPaint.setFontVariationSettings(tblSettings);
    }

    public static boolean requestPinShortcutCompat(ShortcutManager shortcutManager, ShortcutInfo shortcutInfo) {
        // The null callback means no IntentSender is notified when the user confirms the pin; the
        // boolean only tells whether the request was sent.
        return shortcutManager.requestPinShortcut(shortcutInfo, null);
    }
}
