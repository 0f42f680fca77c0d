/*
 * Built-in script function whose result depends only on kind: kinds 1 and 2 return the function
 * object itself, kind 3 returns the number 0, and kind 0 or any other returns undefined. The
 * arguments are ignored.
 */
package unnamed;

import java.util.List;

public final class ScalarFunction extends Evaluator2 {
   public final int kind;

   public ScalarFunction(String name, int kind) {
      super(name);
      this.kind = kind;
   }

   @Override
   public final ScriptValue evaluate(MultiTask2 task, List args) {
      ScriptValue result = this;
      int kind = this.kind;
      PinnedItem undefined = ScriptValue.UNDEFINED;
      switch(kind) {
      case 0:
         return undefined;
      case 1:
      case 2:
         break;
      case 3:
         result = new NumberValue(0.0);
         break;
      default:
         return undefined;
      }

      return result;
   }
}
