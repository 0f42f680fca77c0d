/*
 * Holds a tl context, returns it from b() and prints it inside a CoroutineScope label.
 */
package unnamed;

public final class yk implements ContextOwner {
  public final tl context;

  public yk(tl context) {
    this.context = context;
  }

  @Override
  public final tl b() {
    return context;
  }

  @Override
  public final String toString() {
    return "CoroutineScope(coroutineContext=" + context + ')';
  }
}
