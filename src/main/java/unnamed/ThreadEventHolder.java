/*
 * Lazily creates one ThreadDispatcher per thread, bound to that thread, and returns the same
 * instance on later calls from that thread.
 */
package unnamed;

public abstract class ThreadEventHolder {
  public static final ThreadLocal holder = new ThreadLocal();

  public static CountedDispatcher getCurrent() {
    ThreadLocal holderRef = holder;
    CountedDispatcher container = (CountedDispatcher) holderRef.get();
    if (container == null) {
      container = new ThreadDispatcher(Thread.currentThread());
      holderRef.set(container);
    }
    return container;
  }
}
