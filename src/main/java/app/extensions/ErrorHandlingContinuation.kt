package app.extensions

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Failures of the upstream flow are reported to Crashlytics and the flow then completes normally.
fun <T> Flow<T>.handleErrors(): Flow<T> = flow {
    // Values already emitted stay delivered; a later failure ends the flow without rethrowing, so
    // collectors never see the exception.
    try {
        this@handleErrors.collect(ErrorHandlingCollector(this))
    } catch (e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
