package app.home.tabs.messages

import app.data.ConversationListFlow
import app.data.MessageManager
import app.user.UserManager
import app.extensions.handleErrors
import app.extensions.launchAsync
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf

/**
 * UI request and communication between the Conversations list view and repository
 * @constructor
 *
 * @param view the conversation view for UI rendering
 * @param conversationRepository the conversation repository access
 */
class MessagesTabPresenter(
    private var view: MessageView?,
    private val conversationRepository: MessageManager,
    private val session: UserManager
) : MessagePresenter {

    /**
     * Holds the live conversations subscription; replaced on each load and cancelled on stop.
     */
    private var job: Job? = null

    override fun stop() {
        view = null
        job?.cancel()
    }

    /**
     * Loads the current user's conversations and renders them, most recent first.
     */
    override fun loadConversations() {
        job?.cancel()
        job = launchAsync {
            // With no signed-in user the view shows an error, which also ends its refresh.
            val user = session.currentUser ?: run {
                view?.showError("User not connected")
                return@launchAsync
            }
            val userId = user.uid!!

            val conversationsFlow =
                try {
                    // Null snapshots are dropped before mapping, so a null reaching the collector
                    // only comes from the catch branch.
                    ConversationListFlow(conversationRepository.fetchConversations(userId).filterNotNull(), userId)
                } catch (e: Exception) {
                    // Turns a failure in building the flow into one null emission, shown as the
                    // error message.
                    flowOf(null)
                }

            conversationsFlow.handleErrors().collect { conversations ->
                when {
                    conversations == null -> view?.showError("Can't retrieve conversations. Please refresh")
                    conversations.isEmpty() -> view?.showNoResults()
                    else -> {
                        // Sorts ascending by last message date and then reverses, so the newest
                        // comes first. Conversations with no last message sort first here and
                        // therefore end up last.
                        val sortedConversations = conversations.sortedBy { it.lastMessage?.date }
                        view?.showConversations(
                            if (sortedConversations.size <= 1) sortedConversations
                            else sortedConversations.reversed()
                        )
                    }
                }
            }
        }
    }
}
