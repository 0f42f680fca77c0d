/*
 * Base for components that register with an AppService when built and finish setup later through
 * one initialize() call, which runs the subclass's onInitialize() and counts completed setups on
 * the service.
 */
package unnamed;

public abstract class DeferredInitializer extends SessionComponent {

   public boolean initialized;

   public DeferredInitializer(AppService service) {
      super(service);
      ((AppService)this.service).componentCount++;
   }

   public final void checkInitialized() {
      if (!this.initialized) {
         MultiTypeAdapter.throwIllegalState("Not initialized");
      }
   }

   public final void initialize() {
      if (!this.initialized) {
         // Only a false result marks the component initialized and bumps the service counter;
         // after true, initialized stays false and initialize() may run again.
         if (!this.onInitialize()) {
            ((AppService)this.service).initializedComponentCount.incrementAndGet();
            this.initialized = true;
         }

      } else {
         MultiTypeAdapter.throwIllegalState("Can't initialize twice");
      }
   }

   public abstract boolean onInitialize();
}
