/*
 * Two-case outcome type: Success holds a value and Failure holds an exception, and the sealed
 * parent admits only these nested subclasses.
 */
package app.extensions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract sealed class Result<T> {
	public Result() {
	}

	public Result(DefaultConstructorMarker marker) {
	}

	public static final class Failure<T> extends Result<T> {
		public final Exception exception;

		public Failure(Exception exception2) {
			super(null);
			this.exception = exception2;
		}
	}

	public static final class Success<T> extends Result<T> {
		public final T value;

		public Success(T t) {
			super(null);
			this.value = t;
		}
	}
}
