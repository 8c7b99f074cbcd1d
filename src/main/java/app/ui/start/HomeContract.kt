package app.ui.start

/**
 * The home screen's presenter; updateDeviceInfo is a suspend function, so it is declared in Kotlin
 * (a Java method taking a Continuation is not seen as suspend by Kotlin callers).
 */
interface HomeContract {

    suspend fun updateDeviceInfo()

    /**
     * Not suspend, so it can be called from Java and outside a coroutine.
     */
    fun start()

}
