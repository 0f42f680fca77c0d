package unnamed;

import java.lang.reflect.Method;

public abstract class SystemPropertiesAccess {
    public static final Method getMethod;

    static {
        Method localGetMethod = null;
        try {
            Class localClass = Class.forName("android.os.SystemProperties");
            localGetMethod = localClass.getMethod("get", String.class, String.class);
            localClass.getMethod("getInt", String.class, Integer.TYPE);
            localClass.getMethod("getLong", String.class, Long.TYPE);
            localClass.getMethod("getBoolean", String.class, Boolean.TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Assigned in finally so the final field is always set. It stays null only when the
            // class or get itself is missing; a later lookup failing leaves it set.
            getMethod = localGetMethod;
        }
    }
}
