package unnamed;

import com.tordatia.appmanager.free.R;

/**
 * The app icon size of a list: the theme's icon size changed by the list's icon size delta (in dp,
 * pref_icon_size_delta, -10..20).
 */
public final class IconSizeCalculator {
    public static int calculate(AdapterConfig config) {
        int size = ThemeAttrs.resolveDimension(R.attr.icon_size) + ShellUtils.dpToPx(config, Math.abs(config.iconSizeDelta)) * Integer.signum(config.iconSizeDelta);
        return Math.max(size, 1);
    }
}
