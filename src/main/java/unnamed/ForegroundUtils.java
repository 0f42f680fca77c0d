/*
 * Static helpers that forward to platform calls. One builds an access-request intent for a storage
 * volume. One wraps an iterator of unknown size in a spliterator. The other three call
 * stopForeground with the same argument on each of three service types.
 */
package unnamed;

import android.content.Intent;
import android.os.storage.StorageVolume;

import com.tordatia.appmanager.core.services.ServiceBackgroundOperation;
import com.tordatia.appmanager.core.services.ServiceKeepInMemory;
import com.tordatia.appmanager.core.services.ServiceModalOperation;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ForegroundUtils
{
    public static Intent storageAccessIntent(StorageVolume storageVolume) {
        return storageVolume.createAccessIntent(null);
    }

    public static Spliterator spliteratorOf(Iterator i) {
        // The spliterator reports no known size, so stream consumers cannot use a size estimate
        // from it.
        return Spliterators.spliteratorUnknownSize(i, 273);
    }

    public static void stopBackgroundForeground(ServiceBackgroundOperation service) {
        service.stopForeground(1);
    }

    public static void stopKeepInMemoryForeground(ServiceKeepInMemory service) {
        service.stopForeground(1);
    }

    public static void stopModalForeground(ServiceModalOperation service) {
        service.stopForeground(1);
    }

}
