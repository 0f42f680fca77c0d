package unnamed;

public final class NoneCharMatcher extends BaseCharMatcher {
   /**
    * The class declares no fields, so one shared instance serves every caller.
    */
   public static final NoneCharMatcher INSTANCE = new NoneCharMatcher();

   @Override
   public final String toString() {
      return "CharMatcher.none()";
   }
}
