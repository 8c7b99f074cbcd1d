/*
 * Adapts an upstream flow of query snapshots so that collectors receive one user's conversation
 * lists instead. The conversion and filtering happen in a new ConversationFilter for every collect
 * call.
 */
package app.data;

import com.ellavio.elytiz.dao.Conversation;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ConversationListFlow implements Flow<List<? extends Conversation>> {
	public final Flow source;
	public final String userId;

	@Override
	public Object collect(FlowCollector collector, Continuation continuation) {
		Object collect = this.source.collect(new ConversationFilter(collector, this), continuation);
		// A suspended upstream collect passes its marker back up, and any other outcome reports
		// Unit.
		if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return collect;
		}
		return Unit.INSTANCE;
	}

	public ConversationListFlow(Flow source, String userId) {
		this.source = source;
		this.userId = userId;
	}
}
