/*
 * Builds a list of state-dependent shapes from a selector XML resource. fromXml checks that the
 * attribute points to an xml resource, finds the root tag and, for a selector, hands each direct
 * item child to parseStateItems. That method builds a shape from the item's two resource-id
 * attributes and records it with its state spec in a ShapeBuilder, whose values the constructor
 * copies into the final fields. resolveShape returns the default shape, rebuilt when any corner
 * override is set, and hasCornerOverrides reports whether the list has more than one level or any
 * corner's size is above one.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import com.tordatia.appmanager.free.R;

import java.io.IOException;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * State list of shapes parsed from a "selector" XML resource, with optional corner overrides.
 */
public final class ShapeStateList {
    /**
     * Zero means nothing was parsed, in which case fromXml returns null instead of an instance.
     */
    public final int baseLevel;
    public final GroupState defaultShape;
    public final int[][] stateSpecs;
    public final GroupState[] stateShapes;
    public final CornerSize topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner;

    public ShapeStateList(ShapeBuilder state) {
        this.baseLevel = state.baseLevel;
        this.defaultShape = (GroupState) state.defaultShape;
        this.stateSpecs = (int[][]) state.stateSpecs;
        this.stateShapes = (GroupState[]) state.stateShapes;
        this.topLeftCorner = (CornerSize) state.topLeftCorner;
        this.topRightCorner = (CornerSize) state.topRightCorner;
        this.bottomRightCorner = (CornerSize) state.bottomRightCorner;
        this.bottomLeftCorner = (CornerSize) state.bottomLeftCorner;
    }

    /**
     * Parses the "item" children of a selector into the builder.
     */
    public static void parseStateItems(final ShapeBuilder state, final Context context, XmlResourceParser parser, final AttributeSet attrs, final Resources.Theme theme) throws IOException, XmlPullParserException {
        int type;
        // innerDepth is the depth of the selector's direct children.
        final int innerDepth = parser.getDepth() + 1;

        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            final int depth = parser.getDepth();

            // An end tag above the children's depth is the selector's own closing tag, which ends
            // the item list.
            if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                break;
            }

            // Skips text and end events and any tags nested deeper than the direct children.
            if (type != XmlPullParser.START_TAG || depth > innerDepth) {
                continue;
            }

            // Parse state item
            final String name = parser.getName();
            if (name.equals("item")) {
                final Resources resources = context.getResources();
                final TypedArray array;
                // Without a theme, attributes are read from resources alone, so theme references
                // are not resolved.
                if (theme == null) {
                    array = resources.obtainAttributes(attrs, StyleableIds.attrIdsDuoSecond);
                } else {
                    array = theme.obtainStyledAttributes(attrs, StyleableIds.attrIdsDuoSecond, 0, 0);
                }

                final GroupState stateShape = GroupState.create(
                        context,
                        array.getResourceId(0, 0),
                        array.getResourceId(1, 0),
                        new PixelSize(0)).createState();
                array.recycle();

                // Get state spec
                final int count = attrs.getAttributeCount();
                final int[] stateSpec = new int[count];
                int j = 0;

                // Each attribute other than the two shape attributes becomes its id if true and
                // the negated id if false; for example, state_checked="false" adds -state_checked.
                for (int index = 0; index < count; ++index) {
                    final int stateResId = attrs.getAttributeNameResource(index);
                    if (stateResId == R.attr.shapeAppearance || stateResId == R.attr.shapeAppearanceOverlay) {
                        continue;
                    }
                    stateSpec[j++] = attrs.getAttributeBooleanValue(index, false)
                            ? stateResId : -stateResId;
                }

                // Trims the spec to the j filled slots; an item with shapeAppearance and
                // state_pressed="true" has count 2 but j 1, giving just the pressed state.
                state.addStateItem(StateSet.trimStateSet(stateSpec, j), stateShape);
            }
        }
    }

    /**
     * Parses a ShapeStateList from the XML resource referenced by the given attribute.
     */
    public static ShapeStateList fromXml(final Context context,
                                         final TypedArray appearance,
                                         final int appearanceIndex) {
        final int res = appearance.getResourceId(appearanceIndex, 0);

        // The resource must be of type xml; otherwise no list is built and null is returned.
        if (res == 0 || !Objects.equals(
                context.getResources().getResourceTypeName(res),
                "xml")) {
            return null;
        }

        final ShapeBuilder builder = new ShapeBuilder(1);
        builder.reset();

        try (XmlResourceParser parser = context.getResources().getXml(res)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);

            // Skips to the first start tag; reaching the document end first throws, which the
            // catch below handles.
            do {
                final int type = parser.next();
                if (type == XmlPullParser.START_TAG || type == XmlPullParser.END_DOCUMENT) {
                    if (type != XmlPullParser.START_TAG) {
                        throw new XmlPullParserException("No start tag found");
                    }
                    break;
                }
            } while (true);

            final String rootName = parser.getName();

            // A root other than selector leaves the builder empty, so null is returned.
            if (rootName.equals("selector")) {
                parseStateItems(builder, context, parser, attrs, context.getTheme());
            }
        } catch (XmlPullParserException |
                 IOException |
                 Resources.NotFoundException ignored) {
            // Any parse failure resets the builder, discarding items already parsed, so the result
            // is null.
            builder.reset();
        }

        if (builder.baseLevel != 0) {
            return new ShapeStateList(builder);
        } else {
            return null;
        }
    }

    /**
     * Returns the default shape with any corner overrides applied.
     */
    public GroupState resolveShape() {
        final GroupState shape = defaultShape;

        // Use default if no corner overrides
        final CornerSize topLeft = topLeftCorner;
        final CornerSize topRight = topRightCorner;
        final CornerSize bottomRight = bottomRightCorner;
        final CornerSize bottomLeft = bottomLeftCorner;

        // With no overrides, the default shape object itself is returned rather than a rebuilt
        // copy.
        if (topLeft == null && topRight == null && bottomRight == null && bottomLeft == null) {
            return shape;
        }

        // Each set corner's calculator goes into its own slot in a builder copied from the default
        // shape.
        GroupActionHandler builder = shape.toBuilder();

        // Apply individual corner overrides if specified
        if (topLeft != null) {
            builder.autoGroupRequest = (ItemSizeCalculator) topLeft.calculator;
        }
        if (topRight != null) {
            builder.callback = (ItemSizeCalculator) topRight.calculator;
        }
        if (bottomRight != null) {
            builder.moveItem = (ItemSizeCalculator) bottomRight.calculator;
        }
        if (bottomLeft != null) {
            builder.selectedItem = (ItemSizeCalculator) bottomLeft.calculator;
        }

        return builder.createState();
    }

    /**
     * Check if this ShapeStateList has varying corner sizes
     */
    public boolean hasCornerOverrides() {
        // More than one level counts as varying even when no corner has an override.
        if (baseLevel > 1) {
            return true;
        }
        if (topLeftCorner != null && topLeftCorner.size > 1) {
            return true;
        }
        if (topRightCorner != null && topRightCorner.size > 1) {
            return true;
        }
        if (bottomRightCorner != null && bottomRightCorner.size > 1) {
            return true;
        }
        return bottomLeftCorner != null && bottomLeftCorner.size > 1;
    }
}
