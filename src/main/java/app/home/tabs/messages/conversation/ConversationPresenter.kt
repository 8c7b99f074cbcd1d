/*
 * Drives one conversation screen. loadMessages settles the conversation id, either from the given
 * matchId or by a repository lookup for the two users, then streams that conversation's messages
 * to the view. sendMessage writes into the conversation whose id loadMessages last set, so
 * messages can be sent only after a load has resolved an id. Loading and sending use separate
 * jobs, and stop cancels both and clears the view.
 */
package app.home.tabs.messages.conversation

import app.data.MessageListFlow
import app.data.MessageManager
import app.extensions.Result
import app.user.UserManager
import app.extensions.handleErrors
import app.extensions.launchAsync
import app.extensions.toFlow
import com.google.firebase.Timestamp
import com.google.firebase.firestore.Query
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import java.util.Date

/**
 * UI request and communication between the conversation view and repository
 * @constructor
 *
 * @param view the conversation view for UI rendering
 * @param session the session User repository access
 * @param repository the conversation repository access
 */
class ConversationPresenter(
    private var view: ConversationView?,
    private val session: UserManager,
    private val repository: MessageManager
) : ConversationContract {

    /**
     * Each load cancels the previous job first, so only one messages listener stays active.
     */
    private var requestJob: Job? = null
    private var sendJob: Job? = null

    /**
     * Set by loadMessages; sendMessage refuses to send until it is known.
     */
    private var conversationId: String? = null

    override fun stop() {
        view = null
        requestJob?.cancel()
        sendJob?.cancel()
    }

    override fun sendMessage(target: String?, message: String) {
        // A send still in flight goes on, so each message sent is written.
        sendJob = launchAsync {
            // The id stays null until a load resolves it, for example while the lookup is still
            // running or after it has failed.
            if (conversationId == null) {
                view?.showError("Error. Please reload the conversation.")
            } else {
                // Without a signed-in user, the coroutine ends with this exception, and the view
                // gets no message.
                val user = session.currentUser ?: throw NullPointerException()

                // The keys become the fields of the stored message, and "date" is the device's
                // time when the message was sent.
                val payload = mapOf(
                    "recipient_id" to target,
                    "user_id" to user.uid,
                    "picture" to mapOf(
                        "big" to "",
                        "medium" to "",
                        "small" to "",
                        "original" to user.picture
                    ),
                    "firstname" to user.firstName,
                    "lastname" to user.lastName,
                    "date" to Timestamp(Date()),
                    "text" to message
                )

                // The view is told only after addMessage returns, so a throw here skips the
                // confirmation.
                repository.addMessage(conversationId!!, payload)
                view?.onMessageSent("Message sent.")
            }
        }
    }

    /**
     * Request conversation from repository and send UI render to @see ConversationView.
     */
    override fun loadMessages(matchId: String?, targetUserId: String) {
        view?.showLoading()
        requestJob?.cancel()
        requestJob = launchAsync {
            val user = session.currentUser?.uid ?: run {
                view?.showError("User is not connected...")
                return@launchAsync
            }

            if (matchId != null) {
                // A given matchId is used as the conversation id directly, and no lookup is made.
                conversationId = matchId
            } else {
                val targetUser = targetUserId ?: run {
                    view?.showError("Error...")
                    return@launchAsync
                }
                when (val result = repository.getMatchIdWithTargetUserId(user, targetUser)) {
                    is Result.Success -> conversationId = result.value
                    is Result.Failure -> {
                        // On failure, conversationId keeps whatever value it had before, and
                        // loading stops.
                        view?.showError(result.exception.message ?: "")
                        return@launchAsync
                    }
                }
            }

            // The field is copied into a local val, so the query below uses one fixed, non-null
            // id.
            val currentConversationId = conversationId ?: return@launchAsync

            val messagesFlow =
                try {
                    // Ascending order on "date" lists the oldest message first.
                    val firebaseConversation = repository.conversationsCollection
                        .document(currentConversationId).collection("messages")
                        .orderBy("date", Query.Direction.ASCENDING)
                    MessageListFlow(firebaseConversation.toFlow().filterNotNull())
                } catch (e: Exception) {
                    // If building the query throws, a single null is emitted, and the view shows
                    // the error message.
                    flowOf(null)
                }

            // Each emission replaces the shown list, and the signed-in user's id is passed along
            // with it.
            messagesFlow.handleErrors().collect { messages ->
                when {
                    messages == null -> view?.showError("Can't retrieve messages. Please refresh.")
                    else -> view?.showMessages(user, messages)
                }
            }
        }
    }
}
