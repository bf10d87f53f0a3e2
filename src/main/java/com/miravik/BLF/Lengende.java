/*
 * Displays the static lengende layout, with no logic beyond inflating it.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.os.Bundle;

public class Lengende extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lengende);
	}

}
