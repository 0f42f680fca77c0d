package com.tordatia.host;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The stand-in phone's wallpaper service, in place of Robolectric's own (4.18.1's ShadowWallpaperManager names
 * android.app.wallpaper.WallpaperDescription, which SDK 35 lacks, so WallpaperManager could not even load).
 * The phone shows its built-in wallpaper and has none set by the user: peekDrawable answers null, as a phone's does then.
 * Every Robolectric run has it (src/test/resources/robolectric.properties names it).
 */
@Implements(WallpaperManager.class)
public class PhoneWallpaper {
    @Implementation
    protected Drawable peekDrawable() {
        return null;
    }
}
