/*
 * Picks a sampling ratio, taking the primary sampler's rate, then the fallback's, and otherwise
 * 1.0; collectOnce updates both samplers in order.
 */
package unnamed

class FallbackRatioPicker(
    val primary: Sampler,
    val fallback: Sampler,
) {
    fun resolveRatio(): Double {
        // A null rate or one outside 0.0..1.0, such as 1.5, falls through to the next source.
        primary.samplingRate()?.toDouble()?.let { v -> if (v in 0.0..1.0) return v }
        fallback.samplingRate()?.toDouble()?.let { v -> if (v in 0.0..1.0) return v }
        return 1.0
    }

    suspend fun collectOnce() {
        primary.updateSettings()
        fallback.updateSettings()
    }
}
