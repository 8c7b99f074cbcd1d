package app.extensions;

import b.c.c.r.z;

import java.util.List;

/**
 * Resumes the coroutine with the snapshot's items as a list, wrapped in Success, or with Failure.
 */
public final class SnapshotListListener<TResult> implements b.c.a.b.p.e_2<z> {
    public final e.a.g continuation;

    public SnapshotListListener(e.a.g continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(b.c.a.b.p.k_2<z> task) {
        List list = null;
        if (task == null) {
            l.p.c.g.f("it");
            throw null;
        } else if (!task.q() || task.m() == null) {
            Exception exception = task.l();
            e.a.g target = this.continuation;
            if (exception == null) {
                exception = new IllegalStateException();
            }
            target.j(new Result.Failure(exception));
        } else {
            z snapshot = task.m();
            e.a.g target = this.continuation;
            if (snapshot != null) {
                // The collection is copied into a list before resuming.
                list = l.m.a.k(snapshot.c());
            }
            target.j(new Result.Success(list));
        }
    }
}
