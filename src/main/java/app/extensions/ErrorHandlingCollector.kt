package app.extensions

import kotlinx.coroutines.flow.FlowCollector

// Forwards every value to the wrapped collector.
class ErrorHandlingCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    /**
     * Set once the wrapped collector has thrown, so that its failure is not taken for the upstream's.
     */
    var downstreamFailed = false
        private set

    /**
     * Adds no handling itself; exceptions from downstream propagate up to the surrounding try,
     * marked as the collector's own.
     */
    override suspend fun emit(value: T) {
        try {
            downstream.emit(value)
        } catch (e: Throwable) {
            downstreamFailed = true
            throw e
        }
    }
}
