// Stand-in for Play services' Task: listeners are told on the main thread once the task completes.
package com.google.android.gms.e;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class g<T> {
	private boolean complete;
	private T result;
	private Exception exception;
	private final List<Runnable> waiting = new ArrayList<Runnable>();

	g() {
	}

	void finish(T result, Exception exception) {
		List<Runnable> todo;
		synchronized (this) {
			if (complete) return;
			this.result = result;
			this.exception = exception;
			complete = true;
			todo = new ArrayList<Runnable>(waiting);
			waiting.clear();
		}
		for (Runnable r : todo) post(r);
	}

	private void whenDone(Runnable r) {
		synchronized (this) {
			if (!complete) {
				waiting.add(r);
				return;
			}
		}
		post(r);
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public synchronized boolean a() {
		return complete && exception == null;
	}

	public synchronized T c() {
		if (!complete) throw new IllegalStateException("Task is not yet complete");
		// Play services throws RuntimeExecutionException here; this stub throws a plain
		// RuntimeException.
		if (exception != null) throw new RuntimeException(exception);
		return result;
	}

	/**
	 * The activity is ignored, so the listener stays after the activity stops; Play services drops
	 * such listeners in onStop.
	 */
	public g<T> a(Activity activity, c<T> l) {
		return a(l);
	}

	public g<T> a(final c<T> l) {
		whenDone(() -> l.a(this));
		return this;
	}

	public g<T> a(final e<? super T> l) {
		whenDone(() -> {
			if (exception == null) l.a(result);
		});
		return this;
	}

	public g<T> a(final d l) {
		whenDone(() -> {
			if (exception != null) l.a(exception);
		});
		return this;
	}

	public <R> g<R> a(final a_2<T, g<R>> continuation) {
		final g<R> next = new g<R>();
		whenDone(() -> {
			try {
				final g<R> inner = continuation.a(this);
				inner.whenDone(() -> next.finish(inner.result, inner.exception));
			} catch (Exception x) {
				next.finish(null, x);
			}
		});
		return next;
	}
}
