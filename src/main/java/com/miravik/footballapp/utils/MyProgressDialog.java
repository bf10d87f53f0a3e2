/*
 * Builds a Dialog in the NewDialog style whose only content is a ProgressBar; show ignores its
 * message argument and returns the dialog already showing, so the caller can dismiss it later.
 */
package com.miravik.footballapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.miravik.BLF.R;

public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
		super(context, R.style.NewDialog);
	}

	public static MyProgressDialog show(Context context, CharSequence title, CharSequence message) {
		MyProgressDialog dialog = new MyProgressDialog(context);
		dialog.setTitle(title);
		dialog.setContentView(new ProgressBar(context));
		dialog.show();
		return dialog;
	}
}
