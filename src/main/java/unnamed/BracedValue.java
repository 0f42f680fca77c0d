package unnamed;

/**
 * Value holder whose toString, for type 0 only, renders the label in braces followed by the flag;
 * other types fall back to Object's default form.
 */
public final class BracedValue {
    public final int type;
    public final String label;
    public final boolean enabled;

    public BracedValue(int type, String label, boolean enabled) {
        this.type = type;
        this.label = label;
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        switch (type) {
            case 0:
                // Capacity is label length plus 7: two braces and up to five characters for
                // "false". Label "ab" with false gives "{ab}false"; a null label prints as "null".
                return new StringBuilder(String.valueOf(label).length() + 7).append("{").append(label).append("}").append(enabled).toString();
            default:
                return super.toString();
        }
    }
}
