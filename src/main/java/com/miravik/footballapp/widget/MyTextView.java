/*
 * Adds nothing to TextView beyond the constructor that layout inflation calls.
 */
package com.miravik.footballapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
