package unnamed;

/**
 * Library-only role moved unchanged out of SortComparator (stays out of the build): kind 14, a
 * typed-value comparison (Boolean/String/Long/Double). Nothing in the program constructs
 * SortComparator(14).
 */
final class SortComparatorLib {
    /*
            case 14: {
                int type1 = ValueTypes.typeOf(obj1);
                int type2 = ValueTypes.typeOf(obj2);
                int compared;
                if (type1 == type2) {
                    int ordinal = type1 - 1;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    throw null;
                                }
                                compared = ((Double) obj1).compareTo((Double) obj2);
                            } else {
                                compared = ((Long) obj1).compareTo((Long) obj2);
                            }
                        } else {
                            compared = ((String) obj1).compareTo((String) obj2);
                        }
                    } else {
                        compared = ((Boolean) obj1).compareTo((Boolean) obj2);
                    }
                } else {
                    if (type1 == 0 || type2 == 0) {
                        throw null;
                    }
                    compared = type1 - type2;
                }
                return compared;
            }
    */
}
