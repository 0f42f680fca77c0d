/*
 * Maps the ten alignment keyword strings to their AlignmentMode constants in one shared static
 * table, filled once when the class loads. Callers look up a parsed keyword by its exact text, and
 * any key not listed yields null.
 */
package unnamed;

import java.util.HashMap;

public abstract class AspectAlignments {

    public static final HashMap<String, AlignmentMode> ALIGNMENTS;

    static {
        ALIGNMENTS = new HashMap<String, AlignmentMode>(10);
        AspectAlignments.ALIGNMENTS.put("none", AlignmentMode.none);
        AspectAlignments.ALIGNMENTS.put("xMinYMin", AlignmentMode.xMinYMin);
        AspectAlignments.ALIGNMENTS.put("xMidYMin", AlignmentMode.xMidYMin);
        AspectAlignments.ALIGNMENTS.put("xMaxYMin", AlignmentMode.xMaxYMin);
        AspectAlignments.ALIGNMENTS.put("xMinYMid", AlignmentMode.xMinYMid);
        AspectAlignments.ALIGNMENTS.put("xMidYMid", AlignmentMode.xMidYMid);
        AspectAlignments.ALIGNMENTS.put("xMaxYMid", AlignmentMode.xMaxYMid);
        AspectAlignments.ALIGNMENTS.put("xMinYMax", AlignmentMode.xMinYMax);
        AspectAlignments.ALIGNMENTS.put("xMidYMax", AlignmentMode.xMidYMax);
        AspectAlignments.ALIGNMENTS.put("xMaxYMax", AlignmentMode.xMaxYMax);
    }
}
