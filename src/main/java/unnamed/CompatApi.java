/*
 * Static one-call wrappers around newer platform APIs: custom typeface fallbacks, font family
 * builders, turning off status and navigation bar contrast enforcement on a window, and enabling
 * TLS session tickets on a socket. Two methods have empty bodies.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.net.ssl.SSLSockets;
import android.view.Window;

import javax.net.ssl.SSLSocket;

public abstract class CompatApi {
    public static void noop() {
    }

    public static void noopAlternate() {
    }

    public static void setSystemFallback(Typeface.CustomFallbackBuilder builder, String str) {
        builder.setSystemFallback(str);
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void disableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    /**
     * Same body as createFontFamilyBuilder; each call returns a new builder seeded with the given
     * font.
     */
    public static FontFamily.Builder newFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    public static FontFamily.Builder createFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    public static Typeface.CustomFallbackBuilder createCustomFallbackBuilder(FontFamily family) {
        return new Typeface.CustomFallbackBuilder(family);
    }

    public static void enableSessionTickets(SSLSocket sSLSocket) {
        // Enables session tickets on this socket only; other sockets keep their setting.
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }
}
