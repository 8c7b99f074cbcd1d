package app.data;

import com.ellavio.elytiz.dao.Message;

import java.util.List;

import l.l_2;

/**
 * Wraps a source flow and maps each emitted query value to a list of Message before passing it
 * downstream.
 */
public final class MessageListFlow implements e.a.p1.b_2<List<? extends Message>> {
	public final e.a.p1.b_2 source;

	@Override
	public Object a(e.a.p1.c collector, l.n.d continuation) throws Throwable {
		// A suspension marker from the source is returned unchanged so the caller can resume
		// later.
		Object collect = this.source.a(new MessageListCollector(collector, this), continuation);
		if (collect == l.n.i.a.COROUTINE_SUSPENDED) {
			return collect;
		}
		return l_2.a;
	}

	public MessageListFlow(e.a.p1.b_2 source) {
		this.source = source;
	}
}
