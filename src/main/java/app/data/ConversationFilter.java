package app.data;

import b.c.c.r.z;

import com.ellavio.elytiz.dao.Conversation;

import java.util.ArrayList;
import java.util.Collection;

import l.l_2;

/**
 * Filters each query result before forwarding; downstream always receives a list, possibly empty,
 * never null.
 */
public final class ConversationFilter implements e.a.p1.c {
	public final e.a.p1.c collector;

	public final ConversationListFlow flow;

	public ConversationFilter(e.a.p1.c collector, ConversationListFlow conversationListFlow) {
		this.collector = collector;
		this.flow = conversationListFlow;
	}

	@Override
	public Object a(Object value, l.n.d continuation) {
		e.a.p1.c collector2 = this.collector;
		// The user id from the owning flow is passed along, so the mapping depends on which user
		// is viewing.
		Iterable conversations = Conversation.Companion.getListFromQuery(this.flow.userId, (z) value);
		Collection filtered = new ArrayList();
		// Keep only conversations that already have a last message
		for (Object element : conversations) {
			if (Boolean.valueOf(((Conversation) element).getLastMessage() != null).booleanValue()) {
				filtered.add(element);
			}
		}
		Object v = collector2.a(filtered, continuation);
		if (v == l.n.i.a.COROUTINE_SUSPENDED) {
			return v;
		}
		return l_2.a;
	}
}
