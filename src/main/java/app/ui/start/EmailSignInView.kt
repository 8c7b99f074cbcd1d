package app.ui.start

/**
 * View side of email sign-in; sendSignInLink is a suspend function, so it is declared in Kotlin
 * (a Java method taking a Continuation is not seen as suspend by Kotlin callers).
 */
interface EmailSignInView {

    suspend fun sendSignInLink(email: String?)

    fun detach()

}
