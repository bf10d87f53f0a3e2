/*
 * Builds a list of six titled sections, each filled by its own FetchAdapter of placeholder rows,
 * and shows it through SeparatedListAdapter.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.miravik.footballapp.utils.SeparatedListAdapter;

public class LiveDetail extends Activity{

	ListView listView;
	SeparatedListAdapter adapter;
	String[] array = {"Line up","Substitute","Goals","Assists","Yellow","Red"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.livedetail);
		listView = (ListView)findViewById(R.id.listview);
		
		adapter = new SeparatedListAdapter(LiveDetail.this);
		for(int i=0;i<array.length;i++)
		{
			// Each section gets a new adapter instance, titled by the matching array entry.
			adapter.addSection(array[i],new FetchAdapter());
		}
		
		listView.setAdapter(adapter);
		
	}
	
	
	class FetchAdapter extends BaseAdapter{


		@Override
		public int getCount() {
			
			// Fixed at five rows per section, so six sections give 6 × 5 = 30 placeholder rows.
			return 5;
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
			
			View view;
			// Inflates a fresh livelistitem row on every call and ignores convertView.
			view = getLayoutInflater().inflate(R.layout.livelistitem, null,false);
			return view;
		}



	}

}
