/*
 * Activity that only shows the random layout when it is created.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.os.Bundle;

public class RandomScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.random);
	}
}
