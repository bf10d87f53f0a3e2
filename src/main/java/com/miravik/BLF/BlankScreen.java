/*
 * Displays the blankscreen layout as its whole content, with no state or input handling.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.os.Bundle;

public class BlankScreen extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blankscreen);
	}
	
}
