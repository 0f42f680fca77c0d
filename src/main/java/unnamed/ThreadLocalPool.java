/*
 * Defines NONE as zero; loading the class also creates four ThreadLocal objects in a local array.
 */
package unnamed;

public abstract class ThreadLocalPool {

   public static final int NONE;


   static {
      NONE = 0;
      ThreadLocal[] locals = new ThreadLocal[4];

      for(int i = 0; i < 4; i++) {
         locals[i] = new ThreadLocal();
      }

   }
}
