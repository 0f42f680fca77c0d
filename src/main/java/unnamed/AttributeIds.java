/*
 * Holds six constant int arrays of attribute ids, grouped by size: one pair, two single entries,
 * one group of four and two empty arrays.
 */
package unnamed;

public abstract class AttributeIds {
    public static final int[] ATTRS_PAIR = new int[]{
            2130968717, 2130968718
    };
    public static final int[] ATTRS_SINGLE = new int[]{
            2130969628
    };
    public static final int[] ATTRS_EMPTY = new int[]{
    };
    public static final int[] ATTRS_SINGLE_ALT = new int[]{
            2130969511
    };
    public static final int[] ATTRS_QUAD = new int[]{
            2130969819, 2130969820, 2130969821, 2130969822
    };
    public static final int[] ATTRS_EMPTY_ALT = new int[]{
    };
}
