package app.extensions;

/**
 * Same contract as SetDataListener: placeholder object on success, wrapped exception on failure.
 */
public final class SetValueListener<TResult> implements b.c.a.b.p.e_2<Void> {
	public final e.a.g continuation;

	public SetValueListener(e.a.g continuation) {
		this.continuation = continuation;
	}

	@Override
	public final void onComplete(b.c.a.b.p.k_2<Void> it) {
		if (it == null) {
			l.p.c.g.f("it");
			throw null;
		} else if (it.q()) {
			// The placeholder only marks completion; its contents carry no meaning.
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
