/*
 * Singleton implementation of the MarkerAnnotation annotation. equals accepts any MarkerAnnotation
 * and hashCode is 0, matching the Annotation contract for an annotation without members; toString
 * gives "@", the name and "()".
 */
package unnamed;

public final class NoArgsAnnotation implements MarkerAnnotation {
    public static final NoArgsAnnotation INSTANCE = new NoArgsAnnotation();

    @Override
    public final Class annotationType() {
        return MarkerAnnotation.class;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof MarkerAnnotation;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "@" + MarkerAnnotation.class.getName() + "()";
    }
}
