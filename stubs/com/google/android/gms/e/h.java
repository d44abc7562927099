// Stand-in for Play services' TaskCompletionSource.
package com.google.android.gms.e;

public class h<T> {
	private final g<T> task = new g<T>();

	/**
	 * A second result is ignored here; Play services throws.
	 */
	public void a(T result) {
		task.finish(result, null);
	}

	public void setException(Exception exception) {
		task.finish(null, exception);
	}

	public g<T> a() {
		return task;
	}
}
