package unnamed;

/**
 * An item with a stored position: type and key identify its rows in ObjectPositionsTable.
 */
public interface ObjectKeyed {
    int getType();

    String getKey();

    Integer getPosition();

    void setPosition(Integer position);
}
