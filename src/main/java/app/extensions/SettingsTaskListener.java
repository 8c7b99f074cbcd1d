/*
 * Resumes a coroutine waiting on a Firebase Storage upload. Success arrives as a Result.Success
 * wrapping a placeholder object and is returned normally. Failure goes through createFailure, so
 * the coroutine throws instead of receiving a Result.Failure.
 */
package app.extensions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.UploadTask;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

public final class SettingsTaskListener<TResult> implements OnCompleteListener<UploadTask.TaskSnapshot> {
	public final CancellableContinuation continuation;

	public SettingsTaskListener(CancellableContinuation continuation) {
		this.continuation = continuation;
	}

	@Override
	public final void onComplete(Task<UploadTask.TaskSnapshot> it) {
		if (it == null) {
			Intrinsics.checkNotNullParameter(it, "it");
			throw null;
		} else if (it.isSuccessful()) {
			this.continuation.resumeWith(new Result.Success(new Object()));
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
