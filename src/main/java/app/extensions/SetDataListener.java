/*
 * Resumes a coroutine waiting on a Firestore write that yields no value. Success resumes with a
 * fresh placeholder object, because the Void task has nothing to return. Failure resumes through
 * createFailure, so the awaiting coroutine throws the task's exception, or an
 * IllegalStateException with a fixed message when the task has none.
 */
package app.extensions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

public final class SetDataListener<TResult> implements OnCompleteListener<Void> {
	public final CancellableContinuation continuation;

	public SetDataListener(CancellableContinuation continuation) {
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
