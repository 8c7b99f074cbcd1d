/*
 * Resumes a coroutine suspended on a write task whose result type is Void. Success hands back a
 * new placeholder object as the only signal of completion. Failure goes through createFailure, so
 * the coroutine throws the task's exception, or an IllegalStateException with a fixed message if
 * there is none.
 */
package app.extensions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

public final class SetValueListener<TResult> implements OnCompleteListener<Void> {
	public final CancellableContinuation continuation;

	public SetValueListener(CancellableContinuation continuation) {
		this.continuation = continuation;
	}

	@Override
	public final void onComplete(Task<Void> it) {
		if (it == null) {
			Intrinsics.checkNotNullParameter(it, "it");
			throw null;
		} else if (it.isSuccessful()) {
			this.continuation.resumeWith(new Object());
		} else {
			Continuation target = this.continuation;
			Exception exception = it.getException();
			if (exception == null) {
				exception = new IllegalStateException("Exception while awaitSettingData");
			}
			target.resumeWith(ResultKt.createFailure(exception));
		}
	}
}
