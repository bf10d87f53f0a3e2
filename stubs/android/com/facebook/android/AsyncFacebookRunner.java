/*
 * Stand-in for Facebook's asynchronous request runner: runs Facebook.request on a thread of its own
 * and hands the answer to the listener. Only the members the app calls are here.
 */
package com.facebook.android;

import java.io.IOException;

public class AsyncFacebookRunner {

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void request(final String graphPath, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				listener.onComplete(fb.request(graphPath), null);
			}
		}.start();
	}

	public static interface RequestListener {
		public void onComplete(String response, Object state);
		public void onIOException(IOException e, Object state);
	}
}
