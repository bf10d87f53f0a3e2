/*
 * Lists players who are unavailable, taken from a JSON reply passed in the "response" intent
 * extra. onCreate parses the "players" array into SpielerModel objects holding name, team and
 * status, then attaches FetchAdapter. The adapter renders one row per player and translates the
 * status into German.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miravik.footballapp.model.SpielerModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPlayersNotPlaying extends Activity {

	ListView listView;
	ArrayList<SpielerModel> spielerModelList = new ArrayList<SpielerModel>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getplayersnotplaying);
		
		listView=(ListView)findViewById(R.id.listview);
		
		// Any parse failure, including a missing extra or key, is swallowed and the adapter is
		// never set, so the list stays empty. A failure partway through likewise shows none of the
		// players parsed before it.
		try{
			Log.e("getIntent().getStringExtra", getIntent().getStringExtra("response"));
			JSONObject obj=new JSONObject(getIntent().getStringExtra("response"));
			JSONArray jsonArray = obj.getJSONArray("players");
			Log.e("jsonArray", jsonArray.length()+"");
			for (int i = 0; i < jsonArray.length(); i++) {
				SpielerModel spielerModel=new SpielerModel();

				JSONObject innerObj=jsonArray.getJSONObject(i);
				spielerModel.setPname(innerObj.getString("p_name"));
				spielerModel.setTeamname(innerObj.getString("team_name"));
				spielerModel.setStatus(innerObj.getString("status"));
				spielerModelList.add(spielerModel);
			}
			Log.e("spielerModelList", spielerModelList.size() + "");
			FetchAdapter adapter = new FetchAdapter();
			listView.setAdapter(adapter);
		}catch(Exception e){}
	}
	
	/**
	 * getItem returns null and getItemId returns 0, so the adapter serves display only, with
	 * positions indexing spielerModelList directly.
	 */
	class FetchAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return spielerModelList.size();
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
		public View getView(int pos, View convertView, ViewGroup parent) {

			// A new row is inflated on every call, so recycled convertView rows are not reused.
			// The rank view holds the player name and the points view the status.
			convertView = getLayoutInflater().inflate(R.layout.notplayinglistitem, null);
			TextView rank = (TextView) convertView.findViewById(R.id.rank);
			TextView teamname = (TextView) convertView.findViewById(R.id.teamname);
			TextView points = (TextView) convertView.findViewById(R.id.points);

			rank.setText(spielerModelList.get(pos).getPname());
			teamname.setText(spielerModelList.get(pos).getTeamname());
			Log.e("jsonArray", spielerModelList.get(pos).getPname()+"");
			// Status strings are matched exactly; an unlisted status leaves the points view with
			// whatever text the row layout gives it.
			if(spielerModelList.get(pos).getStatus().equals("Not Playing"))
			points.setText("Spielt nicht");
			else if(spielerModelList.get(pos).getStatus().equals("Suspended"))
			points.setText("Suspendiert");
			else if(spielerModelList.get(pos).getStatus().equals("Injured"))
			points.setText("Verletzt");
			else if(spielerModelList.get(pos).getStatus().equals("Sold"))
			points.setText("Verkauft");
			else if(spielerModelList.get(pos).getStatus().equals("Loan"))
			points.setText("Verliehen");
			else if(spielerModelList.get(pos).getStatus().equals("Red Card"))
			points.setText("Rote Karte");
			else if(spielerModelList.get(pos).getStatus().equals("Unknown"))
			points.setText("Unbekannt");
			
			return convertView;
		}
		
	}
}
