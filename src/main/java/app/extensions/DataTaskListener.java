/*
 * Completes a coroutine suspended on a Firestore document read, resuming it once per onComplete
 * call. The failure value is built by createFailure, so the awaiting coroutine sees the exception
 * thrown at its suspension point rather than returned.
 */
package app.extensions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Resumes with the raw snapshot on success; failures resume with the exception wrapped by
 * ResultKt.createFailure.
 */
public final class DataTaskListener<TResult> implements OnCompleteListener<DocumentSnapshot> {
    public final CancellableContinuation continuation;

    public DataTaskListener(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(Task<DocumentSnapshot> task) {
        if (task == null) {
            Intrinsics.checkNotNullParameter(task, "it");
            throw null;
        }
        // Success needs both a successful task and a non-null snapshot; a successful task with no
        // result takes the failure branch.
        if (task.isSuccessful() && task.getResult() != null) {
            Continuation target = this.continuation;
            Object result = task.getResult();
            if (result == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            target.resumeWith(result);
        } else {
            Continuation target = this.continuation;
            Exception exception = task.getException();
            // If the task carries no exception, a new IllegalStateException with a fixed message
            // is raised in its place.
            target.resumeWith(ResultKt.createFailure(exception == null ? new IllegalStateException("Exception while awaitGettingData") : exception));
        }
    }
}
