/*
 * Provider that, depending on kind, either wraps a delegate provider's IdRecordFactory or
 * SessionProcessor in a new provider on every get, or returns a fixed instance.
 */
package unnamed;

public final class Provider2 implements Provider {
   public final int kind;
   public final Object delegate;

   public Provider2(int kind, Object delegate) {
      this.kind = kind;
      this.delegate = delegate;
   }

   /**
    * A null instance goes to the helper with a message; a non-null one becomes kind 2, which get
    * returns unchanged.
    */
   public static Provider2 of(Object instance) {
      if (instance != null) {
         return new Provider2(2, instance);
      } else {
         MultiTypeHandler.throwNullPointer("instance cannot be null");
         return null;
      }
   }

   @Override
   public final Object get() {
      int kind = this.kind;
      Object delegate = this.delegate;
      switch(kind) {
      case 0:
         IdRecordFactory factory = (IdRecordFactory)((DelegateProvider)delegate).get();
         return new IdRecordFactoryProvider(factory);
      case 1:
         SessionProcessor processor = (SessionProcessor)((DelegateProvider)delegate).get();
         return new SessionProcessorProvider(processor);
      default:
         return delegate;
      }
   }
}
