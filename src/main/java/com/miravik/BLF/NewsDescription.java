/*
 * Passes the "description" extra through Html.fromHtml, so tags in it show as styled text instead
 * of raw markup.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

/**
 * Shows a news item's HTML description as text.
 */
public class NewsDescription extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsdescription);
		TextView description = (TextView) findViewById(R.id.description);
		description.setText(Html.fromHtml(getIntent().getStringExtra("description")));
	}
}
