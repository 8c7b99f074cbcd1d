/*
 * Resumes a coroutine waiting on a Firestore query with the app's Result wrapper. Failures are
 * returned as Result.Failure values rather than thrown. Successes carry the query's document
 * snapshots as a list.
 */
package app.extensions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

public final class SnapshotListListener<TResult> implements OnCompleteListener<QuerySnapshot> {
    public final CancellableContinuation continuation;

    public SnapshotListListener(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        List list = null;
        if (task == null) {
            Intrinsics.checkNotNullParameter(task, "it");
            throw null;
        } else if (!task.isSuccessful() || task.getResult() == null) {
            Exception exception = task.getException();
            CancellableContinuation target = this.continuation;
            if (exception == null) {
                exception = new IllegalStateException();
            }
            target.resumeWith(new Result.Failure(exception));
        } else {
            QuerySnapshot snapshot = task.getResult();
            CancellableContinuation target = this.continuation;
            if (snapshot != null) {
                // toList copies the document snapshots into a new list, so the list handed on does
                // not share storage with the snapshot's own list.
                list = CollectionsKt.toList(snapshot.getDocuments());
            }
            target.resumeWith(new Result.Success(list));
        }
    }
}
