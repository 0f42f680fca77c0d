/*
 * Reads a text-appearance style into fields, resolves a Typeface for it and applies the result to
 * a TextPaint. Resolution tries these sources in order: a font resource looked up without a
 * callback, the family name declared in that font's XML, the attribute's family name, and finally
 * a generic family. loadFont then fetches the font resource asynchronously and reports through a
 * TypefaceCallback. fontLoaded marks the typeface as final, while fontLoadAttempted limits the XML
 * scan to one run per instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.TypedValue;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

public final class FontTextAppearance {
    public Typeface typeface;
    /**
     * Once this is true, tryLoadCachedFont returns at once and loadFont reports the current
     * typeface without loading anything.
     */
    public boolean fontLoaded = false;
    public boolean fontLoadAttempted = false;
    public float textSize;
    public final ColorStateList textColor;
    public final int textStyle;
    public final int fontFamily;
    public final int fontId;
    public final String fontFamilyName;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public String fontVariationSettings;

    public FontTextAppearance(Context context, int i) {
        super();
        TypedArray ta = context.obtainStyledAttributes(i, androidx.appcompat.a.v);
        textSize = ta.getDimension(0, 0f);
        textColor = ResourceUtils.getColorStateList(context, ta, 3);
        ResourceUtils.getColorStateList(context, ta, 4);
        ResourceUtils.getColorStateList(context, ta, 5);
        textStyle = ta.getInt(2, 0);
        // Defaults to 1, so an absent attribute later selects SANS_SERIF in ensureTypeface.
        fontFamily = ta.getInt(1, 1);
        int fontIdIndex;
        // Index 12 is preferred over 10 when present. The chosen index supplies both the resource
        // id and the name string.
        if (ta.hasValue(12)) {
            fontIdIndex = 12;
        } else {
            fontIdIndex = 10;
        }
        fontId = ta.getResourceId(fontIdIndex, 0);
        fontFamilyName = ta.getString(fontIdIndex);
        ta.getBoolean(14, false);
        shadowColor = ResourceUtils.getColorStateList(context, ta, 6);
        shadowDx = ta.getFloat(7, 0f);
        shadowDy = ta.getFloat(8, 0f);
        shadowRadius = ta.getFloat(9, 0f);
        ta.recycle();
        TypedArray advancedAttrs;
        advancedAttrs = context.obtainStyledAttributes(i, StyleableIds.attrIdsQuintetAlt);
        hasLetterSpacing = advancedAttrs.hasValue(0);
        letterSpacing = advancedAttrs.getFloat(0, 0f);
        // Read only on API 26 and up, the same level that applyTypeface checks. Index 3 wins over
        // index 1 when it has a value.
        if (Build.VERSION.SDK_INT >= 26) {
            int v = advancedAttrs.hasValue(3) ? 3 : 1;
            fontVariationSettings = advancedAttrs.getString(v);
        }
        advancedAttrs.recycle();
    }

    public final void ensureTypeface() {
        if (this.typeface == null) {
            String fontName = this.fontFamilyName;
            if (fontName != null) {
                typeface = Typeface.create(fontName, this.textStyle);
            }
        }
        Typeface t;
        if (this.typeface == null) {
            // Example: fontFamily 3 with textStyle 1 yields a bold MONOSPACE, and unlisted values
            // fall to DEFAULT.
            switch (fontFamily) {
                default: {
                    t = Typeface.DEFAULT;
                    break;
                }
                case 1: {
                    t = Typeface.SANS_SERIF;
                    break;
                }
                case 2: {
                    t = Typeface.SERIF;
                    break;
                }
                case 3: {
                    t = Typeface.MONOSPACE;
                    break;
                }
            }
            typeface = Typeface.create(t, this.textStyle);
        }
    }

    public final void loadFont(final Context context, final TypefaceCallback statusChecker) {
        if (!tryLoadCachedFont(context)) {
            ensureTypeface();
        }
        int fontId = this.fontId;
        // With no font resource, the typeface already chosen is final and is reported as retrieved
        // at once.
        if (fontId == 0) {
            fontLoaded = true;
        }
        if (fontLoaded) {
            statusChecker.onFontRetrieved(this.typeface, true);
            return;
        }
        // An error thrown while starting the load marks the font as settled. It reports failure
        // code 1 for a missing resource and -3 for any other exception.
        try {
            androidx.core.content.res.b callback = new DelegatingFontLoaderCallback(this, statusChecker);
            ThreadLocal cache = androidx.core.content.res.k.a;
            // For a restricted context the load is skipped and the callback receives code -4.
            if (context.isRestricted()) {
                callback.a(-4);
                return;
            }
            androidx.core.content.res.k.b(context, fontId, new TypedValue(), 0, callback, false, false);
        }
        catch (Resources.NotFoundException ex) {
            fontLoaded = true;
            statusChecker.onFontRetrievalFailed(1);
        }
        catch (Exception ex2) {
            fontLoaded = true;
            statusChecker.onFontRetrievalFailed(-3);
        }
    }

    public final boolean tryLoadCachedFont(final Context context) {
        if (fontLoaded) {
            return true;
        }
        int fontId = this.fontId;
        // A zero fontId means there is no font resource, so the method returns false and the
        // caller falls back.
        if (fontId != 0) {
            ThreadLocal cache = androidx.core.content.res.k.a;
            boolean restricted = context.isRestricted();
            Typeface familyTypeface = null;
            Typeface cached;
            if (restricted) {
                cached = null;
            } else {
                // This lookup runs with no callback, and a non-null result is accepted as the
                // final typeface.
                cached = androidx.core.content.res.k.b(context, fontId, new TypedValue(), 0, null, false, true);
            }
            if (cached != null) {
                typeface = cached;
                fontLoaded = true;
                return true;
            }
            // The XML scan runs on the first miss only. Later misses skip it and return false
            // unless the lookup above succeeds.
            if (!fontLoadAttempted) {
                fontLoadAttempted = true;
                Resources resources = context.getResources();
                int resId = this.fontId;
                String familyName;
                // read the family name declared by a <font-family> resource
                search: {
                    if (resId != 0 && resources.getResourceTypeName(resId).equals("font")) {
                        try {
                            XmlPullParser parser = resources.getXml(resId);
                            // In XmlPullParser, event type 1 is END_DOCUMENT and 2 is START_TAG,
                            // so the loop stops at the first font-family start tag or at the end
                            // of the document.
                            while (parser.getEventType() != 1) {
                                if (parser.getEventType() == 2 && parser.getName().equals("font-family")) {
                                    TypedArray obtainAttributes = resources.obtainAttributes(Xml.asAttributeSet(parser),
                                            androidx.core.a.b);
                                    familyName = obtainAttributes.getString(7);
                                    obtainAttributes.recycle();
                                    break search;
                                }
                                parser.next();
                            }
                        } catch (Throwable t) {
                            // an unreadable font resource yields no family name
                        }
                    }
                    // Reached when the resource is not a font, has no font-family tag, or fails to
                    // parse.
                    familyName = null;
                }
                if (familyName != null) {
                    Typeface create = Typeface.create(familyName, 0);
                    // A Typeface.DEFAULT result from create is taken as an unknown family and
                    // rejected, which leaves familyTypeface null.
                    if (create != Typeface.DEFAULT) {
                        familyTypeface = Typeface.create(create, textStyle);
                    }
                }
            }
            if (familyTypeface != null) {
                typeface = familyTypeface;
                fontLoaded = true;
                return true;
            }
        }
        return false;
    }

    public final void applyToPaint(Context context, TextPaint textPaint, TypefaceCallback statusChecker) {
        applyFontAsync(context, textPaint, statusChecker);
        // A missing textColor falls back to -16777216 (0xFF000000, opaque black), and a missing
        // shadowColor uses 0, which is fully transparent.
        textPaint.setColor(this.textColor != null ? this.textColor.getColorForState(textPaint.drawableState, this.textColor.getDefaultColor()) : -16777216);
        int shadow = this.shadowColor != null ? this.shadowColor.getColorForState(textPaint.drawableState, this.shadowColor.getDefaultColor()) : 0;
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadow);
    }

    public final void applyFontAsync(Context context, TextPaint textPaint, TypefaceCallback statusChecker) {
        // A settled, non-null typeface is applied with no further loading.
        if (tryLoadCachedFont(context) && this.fontLoaded) {
            Typeface typeface = this.typeface;
            if (typeface != null) {
                applyTypeface(context, textPaint, typeface);
                return;
            }
        }
        // Otherwise the fallback typeface is applied now so the paint is usable. loadFont's result
        // then goes to a callback that also holds this paint and the caller's callback.
        ensureTypeface();
        applyTypeface(context, textPaint, this.typeface);
        loadFont(context, new DelegatingTypefaceCallback(this, context, textPaint, statusChecker));
    }

    public final void applyTypeface(Context context, TextPaint textPaint, Typeface typeface) {
        // A non-null adjusted typeface derived from the configuration replaces the given one.
        Typeface adjusted = TypefaceAdjuster.adjust(context.getResources().getConfiguration(), typeface);
        if (adjusted != null) {
            typeface = adjusted;
        }
        textPaint.setTypeface(typeface);
        // Only the style bits the typeface lacks are faked: bit 1 sets fake bold and bit 2 sets a
        // -0.25 skew. Example: textStyle 3 on a bold typeface (style 1) gives 3 & ~1 = 2, so
        // italic is faked and bold is not.
        int textStyle = this.textStyle & ~typeface.getStyle();
        textPaint.setFakeBoldText((textStyle & 1) != 0);
        float skewX;
        if ((textStyle & 2) != 0) {
            skewX = -0.25F;
        } else {
            skewX = 0.0F;
        }
        textPaint.setTextSkewX(skewX);
        textPaint.setTextSize(textSize);
        if (Build.VERSION.SDK_INT >= 26) {
            AndroidApiCompat.setTextFontVariation(textPaint, this.fontVariationSettings);
        }
        // Without the attribute, the paint keeps its current letter spacing.
        if (hasLetterSpacing) {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }
}
