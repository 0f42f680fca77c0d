package unnamed;

/**
 * Adds no members of its own; it only marks a type as Sized.
 */
public
interface
Marker
    extends
        Sized {
}
