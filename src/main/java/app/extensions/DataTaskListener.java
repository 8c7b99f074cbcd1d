package app.extensions;

/**
 * Resumes with the raw snapshot on success; failures resume with the exception wrapped by e_2.F.
 */
public final class DataTaskListener<TResult> implements b.c.a.b.p.e_2<b.c.c.r.g> {
    public final e.a.g continuation;

    public DataTaskListener(e.a.g continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(b.c.a.b.p.k_2<b.c.c.r.g> task) {
        if (task == null) {
            l.p.c.g.f("it");
            throw null;
        }
        // Success requires a non-null result; otherwise the failure branch runs.
        if (task.q() && task.m() != null) {
            l.n.d target = this.continuation;
            Object result = task.m();
            if (result == null) {
                l.p.c.g.e();
                throw null;
            }
            target.j(result);
        } else {
            l.n.d target = this.continuation;
            Exception exception = task.l();
            // A missing task exception is replaced with a message naming this operation.
            target.j(b.c.c.y.e_2.F(exception == null ? new IllegalStateException("Exception while awaitGettingData") : exception));
        }
    }
}
