package app.extensions;

/**
 * For write tasks with no result; success resumes with a placeholder object.
 */
public final class SetDataListener<TResult> implements b.c.a.b.p.e_2<Void> {
	public final e.a.g continuation;

	public SetDataListener(e.a.g continuation) {
		this.continuation = continuation;
	}

	@Override
	public final void onComplete(b.c.a.b.p.k_2<Void> it) {
		if (it == null) {
			l.p.c.g.f("it");
			throw null;
		} else if (it.q()) {
			// Any non-null value signals completion, since the caller only needs to know the write
			// finished.
			this.continuation.j(new Object());
		} else {
			l.n.d target = this.continuation;
			Exception exception = it.l();
			if (exception == null) {
				exception = new IllegalStateException("Exception while awaitSettingData");
			}
			target.j(b.c.c.y.e_2.F(exception));
		}
	}
}
