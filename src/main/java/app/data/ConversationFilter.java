/*
 * Turns each query snapshot from an upstream flow into a list of one user's conversations and
 * passes that list downstream, dropping conversations that have no last message yet.
 * ConversationListFlow builds one of these for each collect call. It hands over the downstream
 * collector and itself, so the user id it holds reaches the list conversion.
 */
package app.data;

import com.google.firebase.firestore.QuerySnapshot;

import com.ellavio.elytiz.dao.Conversation;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class ConversationFilter implements FlowCollector {
	public final FlowCollector collector;

	public final ConversationListFlow flow;

	public ConversationFilter(FlowCollector collector, ConversationListFlow conversationListFlow) {
		this.collector = collector;
		this.flow = conversationListFlow;
	}

	@Override
	public Object emit(Object value, Continuation continuation) {
		FlowCollector collector2 = this.collector;
		// The upstream must emit QuerySnapshot values; any other value fails this cast with a
		// ClassCastException.
		Iterable conversations = Conversation.Companion.getListFromQuery(this.flow.userId, (QuerySnapshot) value);
		Collection filtered = new ArrayList();
		// Keep only conversations that already have a last message
		for (Object element : conversations) {
			if (Boolean.valueOf(((Conversation) element).getLastMessage() != null).booleanValue()) {
				filtered.add(element);
			}
		}
		// Handing back the suspension marker unchanged lets the caller suspend until downstream
		// resumes; otherwise Unit reports that the emit finished.
		Object v = collector2.emit(filtered, continuation);
		if (v == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return v;
		}
		return Unit.INSTANCE;
	}
}
