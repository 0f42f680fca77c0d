/*
 * Consumer that applies one fixed option to each jsoup Tag it receives, picked by the kind passed
 * to the constructor. Several kinds share a value: 0, 10 and 12 all pass 0, 8, 9 and 11 pass
 * Block, and 5 and every unlisted kind pass Data. The rest map one to one onto InlineContainer,
 * Void, PreserveWhitespace, RcData, FormSubmittable and TextBoundary.
 */
package unnamed;

import java.util.function.Consumer;

import org.jsoup.parser.Tag;
import org.jsoup.parser.TagSet;

public final class TagSetter implements Consumer {
    public final int kind;

    /**
     * kind is final, so one TagSetter applies the same option on every call.
     */
    public TagSetter(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(final Object o) {
        Tag tag = (Tag) o;
        switch (this.kind) {
            case 0: {
                TagSet tagSet = TagSet.d;
                tag.set(0);
                return;
            }
            case 1: {
                TagSet tagSet = TagSet.d;
                tag.set(Tag.InlineContainer);
                return;
            }
            case 2: {
                TagSet tagSet = TagSet.d;
                tag.set(Tag.Void);
                return;
            }
            case 3: {
                TagSet tagSet = TagSet.d;
                tag.set(Tag.PreserveWhitespace);
                return;
            }
            case 4: {
                TagSet tagSet = TagSet.d;
                tag.set(Tag.RcData);
                return;
            }
            case 5: {
                TagSet tagSet = TagSet.d;
                tag.set(Tag.Data);
                return;
            }
            case 6: {
                TagSet tagSet = TagSet.d;
                tag.set(Tag.FormSubmittable);
                return;
            }
            case 7: {
                TagSet tagSet = TagSet.d;
                tag.set(Tag.TextBoundary);
                return;
            }
            case 8: {
                TagSet tagSet = TagSet.d;
                tag.set(Tag.Block);
                return;
            }
            case 9: {
                TagSet tagSet = TagSet.d;
                tag.set(Tag.Block);
                return;
            }
            case 10: {
                TagSet tagSet = TagSet.d;
                tag.set(0);
                return;
            }
            case 11: {
                TagSet tagSet = TagSet.d;
                tag.set(Tag.Block);
                return;
            }
            case 12: {
                TagSet tagSet = TagSet.d;
                tag.set(0);
                return;
            }
            // Any kind outside 0 to 12, negatives included, ends here and sets Data, the same as
            // kind 5.
            default: {
                TagSet tagSet = TagSet.d;
                tag.set(Tag.Data);
                return;
            }
        }
    }
}
