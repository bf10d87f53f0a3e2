/*
 * Shows the logo picked in Logos by reading the saved index from the shared preferences and
 * looking it up in Logos.logos, using index 0 when nothing was saved.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

public class Monatlich extends Activity {
ImageView logo;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.monatlich);
	logo = (ImageView)findViewById(R.id.logo);
	SharedPreferences sharedPreferences = getSharedPreferences(Logos.KEY, MODE_PRIVATE);
	int pos = sharedPreferences.getInt(Logos.POSITION, 0);
	logo.setBackgroundResource(Logos.logos[pos]);
}
}
