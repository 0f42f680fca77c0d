/*
 * Holds a suspended call's label, result and locals. resume stores the result, sets the label's
 * sign bit and re-enters AppManagerHelper.firstOrNull with this state.
 */
package unnamed;

public final class SuspendState extends ContinuationBase {
   public int label;
   public Object result;
   public CollectorAdapter frame;
   public ValueHolder2 flow;

   public SuspendState(ValueContext parent) {
      super(parent);
   }

   @Override
   public final Object resume(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return AppManagerHelper.firstOrNull(null, this);
   }
}
