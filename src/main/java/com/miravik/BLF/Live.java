/*
 * Turns the JSON in the "response" extra into CommonModel rows, each holding a match's "versus"
 * and "score" strings, and lists them through the inner FetchAdapter, which reads the activity's
 * matches list directly. Parsing finishes in onCreate before the adapter is attached, so the first
 * getCount already sees every parsed row. Tapping any row starts LiveDetail with a plain intent.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miravik.footballapp.model.CommonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the live matches from the "response" extra that HomePage fetched. A row opens LiveDetail.
 */
public class Live extends Activity implements AdapterView.OnItemClickListener {

	ListView listView;
	ArrayList<CommonModel> matches = new ArrayList<CommonModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live);
		listView = (ListView) findViewById(R.id.listview);

		// Any parse failure, such as a row without "score", is only printed; rows parsed before it
		// stay in matches, so a failure at the third row still lists two.
		try {
			JSONArray jsonArray = new JSONObject(getIntent().getStringExtra("response")).getJSONArray("matches");
			for (int i = 0; i < jsonArray.length(); i++) {
				CommonModel model = new CommonModel();
				model.setVersus(jsonArray.getJSONObject(i).getString("versus"));
				model.setScore(jsonArray.getJSONObject(i).getString("score"));
				matches.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView.setAdapter(new FetchAdapter());
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(Live.this, LiveDetail.class));
	}

	class FetchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return matches.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view = getLayoutInflater().inflate(R.layout.livelistitem, null);
			((TextView) view.findViewById(R.id.teams)).setText(matches.get(position).getVersus());
			((TextView) view.findViewById(R.id.score)).setText(matches.get(position).getScore());
			return view;
		}
	}
}
