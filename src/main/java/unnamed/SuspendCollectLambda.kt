/*
 * Runs against an AppInfoHolder's data store. Mode 0 keeps collecting every emitted value into
 * currentValue and returns Unit only if the flow completes. Any other mode returns the first
 * emitted value.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SuspendCollectLambda(val target: AppInfoHolder,
    val mode: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (mode) {
            0 -> {
                val data = target.dataStore.data
                val reference = target.currentValue
                // Keeps the reference updated with every emitted value
                data.collect(AtomicReferenceCollector(reference))
                Unit
            }

            else -> {
                val data = target.dataStore.data
                // first() throws if the flow completes without emitting.
                data.first()
            }
        }
    }
}
