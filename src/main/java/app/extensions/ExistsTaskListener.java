package app.extensions;

/**
 * Resumes with a Boolean telling whether the fetched snapshot exists, or with a wrapped exception.
 */
public final class ExistsTaskListener<TResult> implements b.c.a.b.p.e_2<b.c.c.r.g> {
    public final e.a.g continuation;

    public ExistsTaskListener(e.a.g continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(b.c.a.b.p.k_2<b.c.c.r.g> task) {
        if (task == null) {
            l.p.c.g.f("it");
            throw null;
        }
        l.n.d target;
        Object value;
        if (task.q() && task.m() != null) {
            target = this.continuation;
            b.c.c.r.g snapshot = task.m();
            // False if the snapshot is absent, otherwise its own existence flag.
            value = snapshot != null && snapshot.d();
        } else {
            target = this.continuation;
            Exception exception = task.l();
            value = b.c.c.y.e_2.F(exception == null ? new IllegalStateException("Exception while awaitIsExist") : exception);
        }
        target.j(value);
    }
}
