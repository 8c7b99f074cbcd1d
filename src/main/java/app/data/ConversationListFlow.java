package app.data;

import com.ellavio.elytiz.dao.Conversation;

import java.util.List;

import l.l_2;

/**
 * Emits, for the given user, only conversations whose last message is set.
 */
public final class ConversationListFlow implements e.a.p1.b_2<List<? extends Conversation>> {
	public final e.a.p1.b_2 source;
	public final String userId;

	@Override
	public Object a(e.a.p1.c collector, l.n.d continuation) throws Throwable {
		// Returning the suspension marker as-is keeps the coroutine suspended rather than ending
		// collection.
		Object collect = this.source.a(new ConversationFilter(collector, this), continuation);
		if (collect == l.n.i.a.COROUTINE_SUSPENDED) {
			return collect;
		}
		return l_2.a;
	}

	public ConversationListFlow(e.a.p1.b_2 source, String userId) {
		this.source = source;
		this.userId = userId;
	}
}
