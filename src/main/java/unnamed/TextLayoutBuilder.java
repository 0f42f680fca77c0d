package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Collects StaticLayout settings in public fields, with defaults set by the constructor, and build
 * turns them into a layout. build clamps the width and end index and ellipsizes single-line text
 * itself. It passes hyphenation, line spacing and break strategy only when they apply.
 */
public final class TextLayoutBuilder {
	public CharSequence text;
	public final TextPaint paint;
	public final int width;
	public Layout.Alignment alignment;
	public int end;
	public int maxLines;
	public TextUtils.TruncateAt ellipsize;
	public float spacingMult;
	public float spacingAdd;
	public boolean includePad;
	public int hyphenationFrequency;
	public boolean rtl;
	public TargetHolder holder;

	public TextLayoutBuilder(CharSequence source, TextPaint fillPaint, int wrapWidth) {
		this.text = source;
		this.paint = fillPaint;
		this.width = wrapWidth;
		// The source must be non-null here; end starts at its full length.
		this.end = source.length();
		this.alignment = Layout.Alignment.ALIGN_NORMAL;
		this.maxLines = Integer.MAX_VALUE;
		this.spacingAdd = 0.0F;
		this.spacingMult = 1.0F;
		this.hyphenationFrequency = 1;
		this.includePad = true;
		this.ellipsize = null;
	}

	public final StaticLayout build() {
		if (this.text == null) {
			this.text = "";
		}
		int wrapWidth = Math.max(0, this.width);
		CharSequence displayText = this.text;
		// A single line is shortened to the width first, and end is then cut to the shorter length
		// and stored back.
		if (this.maxLines == 1) {
			displayText = TextUtils.ellipsize(displayText, this.paint, wrapWidth, this.ellipsize);
		}

		int safeEnd = this.end = Math.min(displayText.length(), this.end);
		if (this.rtl && this.maxLines == 1) {
			this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
		}

		StaticLayout.Builder builder = StaticLayout.Builder.obtain(displayText, 0, safeEnd, this.paint, wrapWidth);
		builder.setAlignment(this.alignment);
		builder.setIncludePad(this.includePad);
		builder.setTextDirection(this.rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
		if (this.ellipsize != null) {
			builder.setEllipsize(this.ellipsize);
		}

		builder.setMaxLines(this.maxLines);
		// Spacing is set only when it differs from the defaults, add 0 and mult 1.
		if (this.spacingAdd != 0.0F || this.spacingMult != 1.0F) {
			builder.setLineSpacing(this.spacingAdd, this.spacingMult);
		}

		// Hyphenation is applied only to multi-line layouts.
		if (this.maxLines > 1) {
			builder.setHyphenationFrequency(this.hyphenationFrequency);
		}

		if (this.holder != null) {
			// The break strategy is copied from the J field of the holder's target
			// TextInputLayout.
			builder.setBreakStrategy(((TextInputLayout) this.holder.target).J.getBreakStrategy());
		}

		return builder.build();
	}
}
