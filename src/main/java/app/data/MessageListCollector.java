package app.data;

import b.c.c.r.z;

import com.ellavio.elytiz.dao.Message;

import java.util.List;

import l.l_2;

/**
 * Converts each query value into Message objects and forwards the list; a null list emits nothing.
 */
public final class MessageListCollector implements e.a.p1.c {
	public final e.a.p1.c collector;

	public MessageListCollector(e.a.p1.c collector2, MessageListFlow messageListFlow) {
		this.collector = collector2;
	}

	@Override
	public Object a(Object value, l.n.d continuation) {
		l.n.i.a suspended = l.n.i.a.COROUTINE_SUSPENDED;
		e.a.p1.c collector2 = this.collector;
		z query = (z) value;
		List<Message> list = Message.Companion.getListFromQuery(query);
		if (list != null) {
			// Propagates suspension from the downstream collector instead of reporting completion.
			Object v = collector2.a(list, continuation);
			if (v == suspended) {
				return v;
			}
		} else if (list == suspended) {
			return list;
		}
		return l_2.a;
	}
}
