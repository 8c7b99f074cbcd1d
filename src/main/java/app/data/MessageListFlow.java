/*
 * Adapts an upstream flow of query snapshots into a flow of message lists by wrapping each
 * collector in a new MessageListCollector.
 */
package app.data;

import com.ellavio.elytiz.dao.Message;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MessageListFlow implements Flow<List<? extends Message>> {
	public final Flow source;

	@Override
	public Object collect(FlowCollector collector, Continuation continuation) {
		Object collect = this.source.collect(new MessageListCollector(collector, this), continuation);
		// Passing the suspension marker back lets the collecting coroutine suspend; any other
		// outcome reports Unit.
		if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return collect;
		}
		return Unit.INSTANCE;
	}

	public MessageListFlow(Flow source) {
		this.source = source;
	}
}
