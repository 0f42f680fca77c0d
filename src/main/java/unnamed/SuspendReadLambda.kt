/*
 * In mode 0 it reads the first snapshot of a preferences data store and returns its entries as a
 * map. Any other mode returns the result of calling c() on the object held in the target's field
 * a.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SuspendReadLambda(val target: Any,
    val mode: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (mode) {
            0 -> {
                val data = (target as PrefsHolder).store.dataStore.data
                // An empty map when no preferences are stored yet
                val prefs = data.firstOrNull() as androidx.datastore.preferences.core.b?
                prefs?.a() ?: emptyMap<Any?, Any?>()
            }

            else -> {
                val manager = (target as androidx.privacysandbox.ads.adservices.java.measurement.a).a
                manager.c()
            }
        }
    }
}
