package app.extensions

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Failures of the upstream flow are reported to Crashlytics and the flow then completes normally.
fun <T> Flow<T>.handleErrors(): Flow<T> = flow {
    // Values already emitted stay delivered; a later upstream failure ends the flow without
    // rethrowing. Cancellation and failures of the collector itself go on to the caller.
    val collector = ErrorHandlingCollector(this)
    try {
        this@handleErrors.collect(collector)
    } catch (e: Throwable) {
        // Rethrowing cancellation keeps cancellation working; a failed downstream collector must
        // see its own error.
        if (e is CancellationException || collector.downstreamFailed) throw e
        // Any other Throwable, Errors included, is recorded and swallowed.
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
