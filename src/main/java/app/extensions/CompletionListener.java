/*
 * Bridges a Play Services task to a suspended coroutine and resumes it once with the app's own
 * Result wrapper. Both outcomes arrive as ordinary return values, Success with the task result or
 * Failure with the exception, so the awaiting code must check which one it got rather than catch.
 */
package app.extensions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

public final class CompletionListener<TResult> implements OnCompleteListener<TResult> {
    public final CancellableContinuation continuation;

    public CompletionListener(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task == null) {
            Intrinsics.checkNotNullParameter(task, "it");
            throw null;
        }
        if (task.isSuccessful() && task.getResult() != null) {
            Continuation continuation = this.continuation;
            Object result = task.getResult();
            if (result == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            continuation.resumeWith(new Result.Success<>(result));
        } else {
            Continuation continuation = this.continuation;
            Exception exception = task.getException();
            // A failed task with no exception, and a successful one whose result is null, both
            // yield a Failure, here holding a bare IllegalStateException.
            Exception error = exception == null ? new IllegalStateException() : exception;
            continuation.resumeWith(new Result.Failure<>(error));
        }
    }
}
