/*
 * Renders HTML into a TextView and swaps each link span for an instance of a caller-chosen
 * ClickableUrlSpan subclass, which keeps the original URLSpan and a shared data object.
 * Replacements are built reflectively, so subclasses must declare a constructor taking exactly one
 * URLSpan. These spans draw without an underline.
 */
package unnamed;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

abstract public class ClickableUrlSpan extends ClickableSpan {
    private URLSpan urlSpan;
    private Object data;

    public static void setHtmlTextWithClickableSpanForLinks(TextView textView, java.lang.String html, Class<? extends ClickableUrlSpan> clickableUrlSpanClass, Object data) {
        final var result = Html.fromHtml(html);
        final var ssb = new SpannableStringBuilder(result);
        for (var oldUrlSpan : ssb.getSpans(0, result.length(), URLSpan.class)) {
            final var oldUrlSpanStart = ssb.getSpanStart(oldUrlSpan);
            final var oldUrlSpanEnd = ssb.getSpanEnd(oldUrlSpan);
            final var oldUrlSpanFlags = ssb.getSpanFlags(oldUrlSpan);
            try {
                // If the subclass lacks the URLSpan constructor or the constructor throws, the
                // exception is logged and that link keeps its plain URLSpan.
                final ClickableSpan newClickableSpan = clickableUrlSpanClass.getDeclaredConstructor(URLSpan.class).newInstance(oldUrlSpan);
                ((ClickableUrlSpan) newClickableSpan).data = data;
                // The new span reuses the old span's range and flags, so the link covers the same
                // text.
                ssb.setSpan(newClickableSpan, oldUrlSpanStart, oldUrlSpanEnd, oldUrlSpanFlags);
                ssb.removeSpan(oldUrlSpan);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        textView.setText(ssb);
        // LinkMovementMethod routes taps on the text to the spans' onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public ClickableUrlSpan(URLSpan urlSpan) {
        this.urlSpan = urlSpan;
    }

    public Object getData() {
        return data;
    }

    public URLSpan getUrlSpan() {
        return urlSpan;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
