/*
 * Answers every Request it receives by passing the wrapped Handler2 that request together with a
 * Response built from code 23 and an empty list. Objects that are not a Request fail the cast.
 */
package unnamed;

import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class ResultConsumer implements Consumer {
   public final Handler2 delegate;

   public ResultConsumer(Handler2 delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void accept(Object o) {
      Request request = (Request) o;
      ArrayList list = new ArrayList<>();
      new ArrayList<>();
      Response response = new Response(23, list);
      this.delegate.handle(request, response);
   }
}
