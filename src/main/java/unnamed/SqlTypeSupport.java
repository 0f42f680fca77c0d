/*
 * Checks when the class loads whether java.sql.Date exists. If it does not, all three adapter
 * factories stay null, so callers must check sqlDateAvailable or null first.
 */
package unnamed;

public abstract class SqlTypeSupport {
    public static SqlTimestampAdapter.Factory timestampAdapter;
    public static SqlTimeAdapterFactory timeAdapter;
    public static SqlDateAdapter.Factory dateAdapter;
    public static final boolean sqlDateAvailable;

    static {
        boolean available = true;
        try {
            // Only the class lookup is tried; a ClassNotFoundException marks these types as
            // unavailable.
            Class.forName("java.sql.Date");
        } catch (ClassNotFoundException e) {
            available = false;
        }
        sqlDateAvailable = available;
        if (!available) {
            dateAdapter = null;
            timestampAdapter = null;
            timeAdapter = null;
        } else {
            dateAdapter = SqlDateAdapter.FACTORY;
            timestampAdapter = SqlTimestampAdapter.FACTORY;
            timeAdapter = SqlTimeAdapter.FACTORY;
        }
    }
}
