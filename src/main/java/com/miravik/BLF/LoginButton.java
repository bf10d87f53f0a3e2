/*
 * Once init has stored the activity and Facebook session, each click calls authorize, and the
 * dialog's outcome goes to SessionEvents: completion as a login success, cancellation as a login
 * error. Clicks before init do nothing, since no click listener is set until then.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.android.Facebook;

/**
 * Signs in with Facebook on a click and reports the result through SessionEvents.
 */
public class LoginButton extends Button {

	private Facebook mFb;
	private Activity mActivity;

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(final Activity activity, final int activityCode, final Facebook fb) {
		mActivity = activity;
		mFb = fb;
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFb.authorize(mActivity, new LoginDialogListener());
			}
		});
	}

	private final class LoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			SessionEvents.onLoginSuccess();
		}

		public void onCancel() {
			SessionEvents.onLoginError("Action Canceled");
		}
	}
}
