package app.extensions

import kotlinx.coroutines.flow.FlowCollector

// Forwards every value to the wrapped collector.
class ErrorHandlingCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    /**
     * Adds no handling itself; exceptions from downstream propagate up to the surrounding try.
     */
    override suspend fun emit(value: T) {
        downstream.emit(value)
    }
}
