package unnamed;

public interface TaskMarker extends Resolver {
    // marker interface
}
