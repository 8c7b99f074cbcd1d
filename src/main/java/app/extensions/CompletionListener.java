package app.extensions;

/**
 * Resumes a waiting coroutine exactly once with Success holding the task result, or Failure.
 */
public final class CompletionListener<TResult> implements b.c.a.b.p.e_2 {
    public final e.a.g continuation;

    public CompletionListener(e.a.g continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(b.c.a.b.p.k_2 task) {
        if (task == null) {
            l.p.c.g.f("it");
            throw null;
        }
        // A successful task with a null result is treated as a failure, not as Success(null).
        if (task.q() && task.m() != null) {
            l.n.d continuation = this.continuation;
            Object result = task.m();
            if (result == null) {
                l.p.c.g.e();
                throw null;
            }
            continuation.j(new Result.Success<>(result));
        } else {
            l.n.d continuation = this.continuation;
            Exception exception = task.l();
            // A failed task may carry no exception; a plain IllegalStateException stands in so
            // Failure always has one.
            Exception error = exception == null ? new IllegalStateException() : exception;
            continuation.j(new Result.Failure<>(error));
        }
    }
}
