/*
 * Consumer whose accept only casts its argument to Request.
 */
package unnamed;

public final class ResultConsumer2 implements androidx.core.util.Consumer {
  @Override
  public final void accept(Object obj) {
    Request request = (Request) obj;
  }
}
