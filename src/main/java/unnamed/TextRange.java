/*
 * Mutable position and length pair. Its type is fixed per instance and selects the toString form:
 * only type 0 prints its fields, and other types use Object.toString. The length-only constructor
 * gives type 3 at position 2, and the no-argument one gives type 2 with position and length 0.
 */
package unnamed;

public final class TextRange {
    public int length;
    public int position;
    /**
     * Shared type-0 instance at position 0 with length 0. Its fields are public and mutable, so a
     * write to them reaches every user.
     */
    public static final TextRange EMPTY = new TextRange(0, 0, 0);
    public final int type;

    public TextRange(int position, int length, int type) {
        this.type = type;
        this.position = position;
        this.length = length;
    }

    public TextRange(int length) {
        this.type = 3;
        this.position = 2;
        this.length = length;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append(TextRange.class.getSimpleName());
                sb.append("[position = ");
                sb.append(this.position);
                sb.append(", length = ");
                return sb.append(this.length).append("]").toString();
            default:
                return super.toString();
        }
    }

    public TextRange() {
        this.type = 2;
    }
}
