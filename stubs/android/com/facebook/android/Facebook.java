/*
 * Stand-in for Facebook sign-in (a sign-in service this build can't reach). It signs in at once,
 * with no network, and answers "me" with its stand-in user's profile. Only the members the app
 * calls are here.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

public class Facebook {

	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public void authorize(Activity activity, DialogListener listener) {
		accessToken = "stand-in-token-" + appId;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public String request(String graphPath) {
		if (!"me".equals(graphPath) || !isSessionValid()) {
			return "{\"error\":{\"message\":\"not signed in or unknown path\"}}";
		}
		return "{\"name\":\"Max Mustermann\",\"id\":\"100001\",\"gender\":\"male\"}";
	}

	public static interface DialogListener {
		public void onComplete(Bundle values);
		public void onCancel();
	}
}
