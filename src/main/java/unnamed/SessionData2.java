/*
 * Immutable record of session details, an optional background time and an optional process-data
 * map, with value equality, a copy helper, and a constructor driven by a field-presence bitmask.
 * childSerializers has one slot per field, with only the map's slot set.
 */
package unnamed;

import java.util.Map;

public final class SessionData2 {
    public static final yw0 Companion = new yw0();
    public final ex0 sessionDetails;
    public final p41 backgroundTime;
    public final Map processDataMap;
    public static final nd0[] childSerializers;

    public SessionData2(ex0 sessionDetails, p41 backgroundTime, Map processDataMap) {
        sessionDetails.getClass();
        this.sessionDetails = sessionDetails;
        this.backgroundTime = backgroundTime;
        this.processDataMap = processDataMap;
    }

    /**
     * seen0 flags which fields were present: bit 1 is required, and bits 2 and 4 make
     * backgroundTime and processDataMap take their arguments, else null. Example: seen0 5 keeps
     * sessionDetails and the map and nulls backgroundTime; seen0 6 goes to tb1.y and then throws.
     */
    public SessionData2(int seen0, ex0 sessionDetails, p41 backgroundTime, Map processDataMap) {
        p41 background;
        if (1 != (seen0 & 1)) {
            tb1.y(seen0, 1, xw0.a.d());
            throw null;
        } else {
            this.sessionDetails = sessionDetails;
            if ((seen0 & 2) == 0) {
                background = null;
            } else {
                background = backgroundTime;
            }
            this.backgroundTime = background;
            if ((seen0 & 4) == 0) {
                this.processDataMap = null;
            } else {
                this.processDataMap = processDataMap;
            }
        }
    }

    /**
     * Bits set in mask take the original's field instead of the argument: mask 6 keeps
     * backgroundTime and processDataMap and replaces only sessionDetails. A null sessionDetails
     * after merging throws NullPointerException.
     */
    public static SessionData2 copy(SessionData2 original, ex0 sessionDetails, p41 backgroundTime, Map processDataMap, int mask) {
        if ((mask & 1) != 0) {
            sessionDetails = original.sessionDetails;
        }
        if ((mask & 2) != 0) {
            backgroundTime = original.backgroundTime;
        }
        if ((mask & 4) != 0) {
            processDataMap = original.processDataMap;
        }
        original.getClass();
        sessionDetails.getClass();
        return new SessionData2(sessionDetails, backgroundTime, processDataMap);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SessionData2)) {
            return false;
        } else {
            if (!kb0.a(this.sessionDetails, ((SessionData2) other).sessionDetails)) {
                return false;
            } else if (!kb0.a(this.backgroundTime, ((SessionData2) other).backgroundTime)) {
                return false;
            } else if (!kb0.a(this.processDataMap, ((SessionData2) other).processDataMap)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Combines the field hashes with multiplier 31, counting null as 0: hashes 1, 2 and 3 give
     * (1*31+2)*31+3 = 1026.
     */
    @Override
    public final int hashCode() {
        int result = this.sessionDetails.hashCode();
        int backgroundHash = this.backgroundTime == null ? 0 : this.backgroundTime.hashCode();
        int processHash = this.processDataMap != null ? this.processDataMap.hashCode() : 0;
        return ((result * 31 + backgroundHash) * 31) + processHash;
    }

    @Override
    public final String toString() {
        return "SessionData(sessionDetails=" + this.sessionDetails + ", backgroundTime=" + this.backgroundTime + ", processDataMap=" + this.processDataMap + ")";
    }

    static {
        n11 serializer = n11.a;
        rm0 valueSerializer = rm0.a;
        childSerializers = new nd0[]{null, null, new se0(valueSerializer)};
    }
}
