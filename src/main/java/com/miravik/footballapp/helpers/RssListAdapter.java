/*
 * Shows each JSONObject, such as RssReader's items, as one row with its "title" in R.id.job_text,
 * empty when the key is absent. getView casts getContext() to Activity and inflates its own
 * layout, so the resource id 0 given to super is never used.
 */
package com.miravik.footballapp.helpers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miravik.BLF.R;

import java.util.List;

import org.json.JSONObject;

public class RssListAdapter extends ArrayAdapter<JSONObject> {

	public RssListAdapter(Activity activity, List<JSONObject> jobs) {
		super(activity, 0, jobs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = (Activity) getContext();
		View view = activity.getLayoutInflater().inflate(R.layout.image_text_layout, null);
		TextView text = (TextView) view.findViewById(R.id.job_text);
		text.setText(getItem(position).optString("title"));
		return view;
	}
}
