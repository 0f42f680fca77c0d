package unnamed;

/**
 * A grouped controller whose children are filtered by the list's filter mode (the position of the
 * chosen filter).
 */
public interface FilterableAdapter {
    void setPosition(int position);
}
