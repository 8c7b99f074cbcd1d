package app.extensions;

import b.c.c.z.g0;

/**
 * Resumes with Success of a placeholder on success, otherwise with a wrapped exception.
 */
public final class SettingsTaskListener<TResult> implements b.c.a.b.p.e_2<g0.b_2> {
	public final e.a.g continuation;

	public SettingsTaskListener(e.a.g continuation) {
		this.continuation = continuation;
	}

	@Override
	public final void onComplete(b.c.a.b.p.k_2<g0.b_2> it) {
		if (it == null) {
			l.p.c.g.f("it");
			throw null;
		} else if (it.q()) {
			// Unlike the other setters, success is wrapped in Result.Success, so callers must
			// unwrap it.
			this.continuation.j(new Result.Success(new Object()));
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
