/*
 * Runnable that performs one of three consent actions for its owner, chosen by the mode passed in.
 * Mode 0 runs the owner's sync. Mode 1 sends the Dma consent request, and any other mode sends the
 * storage consent request. Both requests are built with buildRequest(false), and the owner is
 * marked sent only when the remote call returns without a RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public final class ConsentSyncTask implements Runnable {
   public final int mode;
   public final ConsentSyncOwner owner;

   public ConsentSyncTask(ConsentSyncOwner owner, int modeVal) {
      this.mode = modeVal;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      ConsentSyncOwner owner = this.owner;

      switch(mode) {
         case 0:
            owner.sync();
            break;
         case 1: {
            AppService service = (AppService)owner.host;
            ConsentService consentService = owner.consentService;
            // With no consent service, nothing is sent and markSent is not called, so the owner's
            // sent state is unchanged; only an error is logged.
            if (consentService == null) {
               AppLogger logger = service.logger;
               // The logger goes through ensureInitialized before its errorLog is used; both
               // failure paths keep this order.
               AppService.ensureInitialized(logger);
               logger.errorLog.log("Failed to send Dma consent settings to service");
            } else {
               try {
                  consentService.sendDmaConsent(owner.buildRequest(false));
                  owner.markSent();
               } catch (RemoteException e) {
                  AppLogger logger = service.logger;
                  AppService.ensureInitialized(logger);
                  logger.errorLog.logWithCause(e, "Failed to send Dma consent settings to the service");
               }
            }
            break;
         }
         default: {
            AppService service = (AppService)owner.host;
            ConsentService consentService = owner.consentService;
            if (consentService == null) {
               AppLogger logger = service.logger;
               AppService.ensureInitialized(logger);
               logger.errorLog.log("Failed to send storage consent settings to service");
            } else {
               try {
                  consentService.sendStorageConsent(owner.buildRequest(false));
                  owner.markSent();
               } catch (RemoteException e) {
                  AppLogger logger = service.logger;
                  AppService.ensureInitialized(logger);
                  logger.errorLog.logWithCause(e, "Failed to send storage consent settings to the service");
               }
            }
         }
      }

   }
}
