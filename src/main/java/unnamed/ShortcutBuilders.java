/*
 * Static helpers that each wrap one Android call: they create ShortcutInfo.Builder instances, set
 * a builder's intent, icon and short label, publish dynamic shortcuts, and set the content MIME
 * types an EditorInfo accepts. The setters return nothing, so a builder is configured by separate
 * calls on the same instance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.view.inputmethod.EditorInfo;

import com.tordatia.appmanager.ApplicationMain;

import java.util.List;

public abstract class ShortcutBuilders {

    /**
     * Does nothing; calling it only makes sure this class is loaded.
     */
    public static void ensureInitialized(){}

    public static ShortcutInfo.Builder createBuilder(final Context ctx, final String id){

        return new ShortcutInfo.Builder(ctx, id);
    }

    public static ShortcutInfo.Builder createSearchShortcutBuilder(final ApplicationMain applicationMain) {

        // Always uses the id shortcut_search, so every builder from here describes the same
        // shortcut id.
        ShortcutInfo.Builder onInterruptListener = new ShortcutInfo.Builder(applicationMain, "shortcut_search");
        return onInterruptListener;
    }

    public static void setIntent(ShortcutInfo.Builder builder, Intent intent) {
        builder.setIntent(intent);
    }

    public static void setIcon(ShortcutInfo.Builder builder, Icon icon) {
        builder.setIcon(icon);
    }

    public static void setShortLabel(ShortcutInfo.Builder builder, CharSequence charSequence) {
        builder.setShortLabel(charSequence);
    }

    public static void setDynamicShortcuts(ShortcutManager shortcutManager, List<ShortcutInfo> list) {
        // setDynamicShortcuts replaces the app's whole set of dynamic shortcuts with the given
        // list.
        shortcutManager.setDynamicShortcuts(list);
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] strArr) {
        // Stores the array reference as given, and null means no content MIME types are declared.
        editorInfo.contentMimeTypes = strArr;
    }



}
