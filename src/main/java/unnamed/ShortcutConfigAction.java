package unnamed;

import android.app.WallpaperManager;

/**
 * Work ShortcutConfigFragment queues on its root view. Kind 0: once laid out, the preview is drawn.
 * Kind 1: after a configuration change the preview is drawn again. Kind 2: inside ActivityMain the
 * screen's background becomes the wallpaper, so the preview looks as on the home screen (onStop
 * restores it).
 */
public final class ShortcutConfigAction implements Runnable {
    public final ShortcutConfigFragment fragment;
    public final int kind;

    public ShortcutConfigAction(ShortcutConfigFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            case 1:
                fragment.updatePreview();
                break;
            case 2:
                if (fragment.needsBackgroundReset && fragment.getActivity() instanceof ToolbarActivity) {
                    ((ToolbarActivity) fragment.getActivity()).rootLayout.setBackground(
                            WallpaperManager.getInstance(fragment.getActivity()).peekDrawable());
                }
                break;
        }
    }
}
