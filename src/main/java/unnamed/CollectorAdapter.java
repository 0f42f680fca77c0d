/*
 * Adapts a two-argument value callback to one of three behaviors chosen by kind: kinds 0 and 1
 * store the value into a holder and then abort the surrounding flow collection, and any other kind
 * hands session data to a session processor.
 */
package unnamed;

import kotlinx.coroutines.flow.internal.AbortFlowException;

public final class CollectorAdapter implements ValueMapper2 {
   public final int kind;
   public final Object target;

   public CollectorAdapter(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object value, ValueContext context) {
      int kind = this.kind;
      Object target = this.target;
      Object result;
      switch(kind) {
      case 0:
         ((ValueHolder2)target).value = value;
         throw new AbortFlowException(this);
      case 1:
         ((ValueHolder2)target).value = value;
         throw new AbortFlowException(this);
      default:
         SessionData2 data = (SessionData2)value;
         SessionProcessor processor = (SessionProcessor)target;
         // A null value throws NullPointerException here, before the processor's state is touched.
         data.getClass();
         processor.session = data;
         // The dirty flag is cleared before flush, and the session just stored is already in place
         // when flush runs.
         if (processor.dirty) {
            processor.dirty = false;
            processor.flush();
         }

         result = SessionProcessor.process(processor, data.sessionDetails.details, ExecutionMode.GENERAL, context);
         // A suspended result is passed through so the caller suspends; any completed result
         // collapses to Unit.
         return result != SuspendMarker.COROUTINE_SUSPENDED ? KotlinUnit.INSTANCE : result;
      }
   }
}
