/*
 * Caches a DataStore-backed SessionConfig in an AtomicReference: the constructor starts a
 * background load, and `getConfig` blocks for the first stored value if that load has not
 * finished. The first value cached is kept, `isConfigExpired` judges its age with the injected
 * clock, and `fetchAndStoreConfig` only writes to the store.
 */
package unnamed

import android.util.Log
import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

internal class SessionConfigRepository(
    backgroundDispatcher: CoroutineContext,
    private val clock: Clock,
    private val dataStore: DataStore<SessionConfig>
) {

    private val cachedConfig = AtomicReference<SessionConfig?>(null)

    init {
        // Load the stored config in the background
        CoroutineScope(backgroundDispatcher).launch {
            val configs = dataStore.data.first()
            cachedConfig.set(configs)
        }
    }

    /**
     * If the background load has not finished, this blocks the calling thread until the store
     * emits.
     */
    fun getConfig(): SessionConfig {
        if (cachedConfig.get() == null) {
            val configs = runBlocking { dataStore.data.first() }

            // Only set the cache's value if it hasn't been initialized yet by the
            // time we get here
            while (!cachedConfig.compareAndSet(null, configs) && cachedConfig.get() == null) {
                // No-op
            }
        }
        return cachedConfig.get()!!
    }

    /**
     * A missing fetch time or max age counts as expired. For example, a fetch at 1,000,000 ms with
     * a max age of 60 s is expired from 1,060,000 ms onward.
     */
    fun isConfigExpired(): Boolean {
        val fetchTimeMillis = getConfig().fetchTimeMillis ?: return true
        val maxAgeSeconds = getConfig().maxAgeSeconds ?: return true

        return clock.now().toEpochMilli() - fetchTimeMillis >= maxAgeSeconds * 1000L
    }

    /**
     * An IOException is logged and swallowed. This method never updates the cache, so `getConfig`
     * keeps returning the value already cached.
     */
    suspend fun fetchAndStoreConfig(configValues: SessionConfig) {
        try {
            dataStore.updateData { configValues }
        } catch (e: IOException) {
            Log.w("FirebaseSessions", "Failed to update config values: $e")
        }
    }
}
