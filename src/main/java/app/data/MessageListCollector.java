/*
 * Converts each query snapshot from an upstream flow into a message list and emits it downstream.
 * MessageListFlow creates one per collect call, and only the downstream collector is kept.
 */
package app.data;

import com.google.firebase.firestore.QuerySnapshot;

import com.ellavio.elytiz.dao.Message;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class MessageListCollector implements FlowCollector {
	public final FlowCollector collector;

	public MessageListCollector(FlowCollector collector2, MessageListFlow messageListFlow) {
		this.collector = collector2;
	}

	@Override
	public Object emit(Object value, Continuation continuation) {
		Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
		FlowCollector collector2 = this.collector;
		QuerySnapshot query = (QuerySnapshot) value;
		List<Message> list = Message.Companion.getListFromQuery(query);
		// When the conversion returns null, nothing is emitted for that snapshot, so downstream
		// sees only the snapshots that produced a list.
		if (list != null) {
			Object v = collector2.emit(list, continuation);
			if (v == suspended) {
				return v;
			}
		} else if (list == suspended) {
			return list;
		}
		return Unit.INSTANCE;
	}
}
