/*
 * Collects flow values in one of two ways, chosen by the constructor and stored in mode. In mode 0
 * it drops values while the predicate returns true, then sets the shared FlagHolder and passes
 * that value and every later one downstream. In mode 1 each value is handed to
 * withContextUndispatched with the context and its element count. The four fields are typed Any
 * and cast in emit for each mode.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class GuardedFlow : FlowCollector<Any?> {
    val mode: Int
    val state: Any
    val target: Any
    val block: Any

    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) {
        mode = 1
        state = context
        // In this mode target holds the count of thread context elements, not a collector.
        target = ThreadContextUtils.countThreadContextElements(context)
        block = CollectorLambda(downstream, null, 7)
    }

    constructor(matched: FlagHolder, downstream: FlowCollector<Any?>, predicate: DropWhilePredicate) {
        mode = 0
        state = matched
        target = downstream
        block = predicate
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Once the predicate has failed, every later value passes straight through
                if ((state as FlagHolder).value) {
                    (target as FlowCollector<Any?>).emit(value)
                    return
                }
                // A true result drops the value, and the flag stays unset.
                if ((block as DropWhilePredicate).invoke(value) as Boolean) {
                    return
                }
                (state as FlagHolder).value = true
                (target as FlowCollector<Any?>).emit(value)
            }

            else -> {
                FlowInternals.withContextUndispatched(state as CoroutineContext, value, target, block as CollectorLambda)
            }
        }
    }
}
