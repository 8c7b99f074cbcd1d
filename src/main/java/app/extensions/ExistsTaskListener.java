/*
 * Resumes a coroutine waiting to learn whether a Firestore document exists. It answers with a
 * Boolean on success and raises the task's exception on failure.
 */
package app.extensions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

public final class ExistsTaskListener<TResult> implements OnCompleteListener<DocumentSnapshot> {
    public final CancellableContinuation continuation;

    public ExistsTaskListener(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(Task<DocumentSnapshot> task) {
        if (task == null) {
            Intrinsics.checkNotNullParameter(task, "it");
            throw null;
        }
        Continuation target;
        Object value;
        if (task.isSuccessful() && task.getResult() != null) {
            target = this.continuation;
            DocumentSnapshot snapshot = task.getResult();
            // True only when the snapshot is present and reports that it exists; the value is
            // boxed to Boolean before resuming.
            value = snapshot != null && snapshot.exists();
        } else {
            target = this.continuation;
            Exception exception = task.getException();
            // createFailure makes the awaiting coroutine throw; a missing task exception is
            // replaced by an IllegalStateException with a fixed message.
            value = ResultKt.createFailure(exception == null ? new IllegalStateException("Exception while awaitIsExist") : exception);
        }
        target.resumeWith(value);
    }
}
