/*
 * Fetches every player from a server endpoint, turns the JSON reply into SpielerModel objects and
 * lists them, and a sort button re-lists the same players by team, score, position or price. Data
 * moves from DoInBack into spielerModelList, which FetchAdapter shows in server order. sortTheList
 * reads that list to build either treeMap plus mapKeys (team, score, price) for SortAdapter, or
 * the position buckets merged into PositionList for PositionAdapter. Each sort replaces the list's
 * adapter and its item click listener together, so a tapped row index is resolved against the
 * structure the visible adapter reads. Every click opens SpielerDetail with the same eleven
 * extras.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miravik.footballapp.model.SpielerModel;
import com.miravik.footballapp.utils.DoInBackGround;
import com.miravik.footballapp.utils.MyProgressDialog;
import com.miravik.footballapp.utils.ServerURLs;
import com.miravik.footballapp.utils.UrltoValue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Spielers extends Activity implements OnItemClickListener, OnClickListener
{
	ListView listView;
	MyProgressDialog dialog;
	/**
	 * Appended to by DoInBack.UIUpdate in the order the server sends and never cleared here. It
	 * backs FetchAdapter and onItemClick, and is the source for every sort.
	 */
	ArrayList<SpielerModel> spielerModelList= new ArrayList<SpielerModel>();
	/**
	 * Per-position buckets, cleared and refilled only by a position sort (pos 2). PositionList is
	 * their concatenation in TOR, ABW, MIT, STU order, so a player whose position name is none of
	 * these four does not appear in the position view.
	 */
	ArrayList<SpielerModel> TORList = new ArrayList<SpielerModel>();
	ArrayList<SpielerModel> ABWList = new ArrayList<SpielerModel>();
	ArrayList<SpielerModel> MITList = new ArrayList<SpielerModel>();
	ArrayList<SpielerModel> STUList = new ArrayList<SpielerModel>();
	ArrayList<SpielerModel> PositionList = new ArrayList<SpielerModel>();
	
	FetchAdapter adapter;
	/**
	 * Team keys compare as plain strings; score and price keys compare by their number, so score
	 * "20" comes before "100".
	 */
	Map<String, String[]> treeMap;
	/**
	 * Snapshot of treeMap's keys in sorted order, so a list row index maps to a key; SortAdapter
	 * and the sorted click listener both look rows up through it.
	 */
	ArrayList<String> mapKeys;
	/**
	 * One dialog reused by showAlert; each call replaces its message and button before showing it
	 * again.
	 */
	AlertDialog alertDialog;
	
	ImageView sort;

  
   
  
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spielers);
       
               
        
        alertDialog = new AlertDialog.Builder(this).create();
         
        listView = (ListView)findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        
        sort = (ImageView)findViewById(R.id.sort);
        sort.setOnClickListener(this);
         
        // The progress dialog shown here is dismissed at the end of DoInBack.UIUpdate, on both the
        // error and the success path. The task gets an empty URL array because BackgroundTask
        // reads its address from ServerURLs itself.
        dialog =  MyProgressDialog.show(this, null, null);
        DoInBack doInBack = new DoInBack();
        doInBack.execute(new URL[]{});
        
    }
  
    
        
      
  
    
    
    
    
    void showAlert(String msg){
    	 
		 alertDialog.setMessage(msg);
		 alertDialog.setButton("OK", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				alertDialog.dismiss();
				
			}});
		alertDialog.show();
	   }
    
    
    /**
     * Handles taps only until the first sort, because sortTheList installs its own listener. The
     * row position equals the spielerModelList index here because FetchAdapter shows that list
     * unsorted.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
    		long arg3) 
    {
    	
    			
		
	    Intent in = new Intent(Spielers.this,SpielerDetail.class);
	    in.putExtra("position", spielerModelList.get(pos).getPosname());
	    in.putExtra("playername", spielerModelList.get(pos).getPname());
	    in.putExtra("score", spielerModelList.get(pos).getScore());
	    in.putExtra("goals", spielerModelList.get(pos).getGoals());
	    in.putExtra("pid", spielerModelList.get(pos).getPid());
	    in.putExtra("team", spielerModelList.get(pos).getTeamname());
	    in.putExtra("price", spielerModelList.get(pos).getPrice());
	    in.putExtra("highprice", spielerModelList.get(pos).getHighprice());
	    in.putExtra("lowprice", spielerModelList.get(pos).getLowprice());
	    in.putExtra("red", spielerModelList.get(pos).getRed());
	    in.putExtra("yellow", spielerModelList.get(pos).getYellow());
	    
	    startActivity(in);
	    
		
	}
    
    /**
     * One row per entry of spielerModelList. getItem returns null and getItemId returns 0, so row
     * data comes only from indexing that list directly.
     */
    class FetchAdapter extends BaseAdapter
    {
	    @Override
	    public int getCount() {
		    return spielerModelList.size();
	    }
	
	    @Override
	    public Object getItem(int pos) {
		    return null;
	    }
	
	    @Override
	    public long getItemId(int pos) {
		    return 0;
	    }
	
	    @Override
	    public View getView(int pos, View arg1, ViewGroup arg2) 
	    {
		    // A new row is inflated on every call and the recycled view passed in is not used.
		    View view = getLayoutInflater().inflate(R.layout.spielerslistitem, null);
		    TextView position = (TextView)view.findViewById(R.id.pos);
    		TextView team = (TextView)view.findViewById(R.id.team);
            TextView spieler = (TextView)view.findViewById(R.id.spieler);
            TextView points = (TextView)view.findViewById(R.id.points);
            TextView price = (TextView)view.findViewById(R.id.price);
            
            position.setText(spielerModelList.get(pos).getPosname());
            team.setText(spielerModelList.get(pos).getTeamname());
            spieler.setText(spielerModelList.get(pos).getPname());
            // Pads the score to three characters with leading zeros: "7" becomes "007" and "42"
            // becomes "042". A score of three or more characters is shown as is.
            if (spielerModelList.get(pos).getScore().length()==1)
	            points.setText("00"+spielerModelList.get(pos).getScore());
            else if (spielerModelList.get(pos).getScore().length()==2)
            	points.setText("0"+spielerModelList.get(pos).getScore());
            else
            	points.setText(spielerModelList.get(pos).getScore());
            
            // price is shown in millions
            Double d = (Double.parseDouble(spielerModelList.get(pos).getPrice())/1000000);
            Log.e("d", d+"");
            BigDecimal bd = new BigDecimal(d.doubleValue());
            
            // The BigDecimal is built from the binary double and rounded half up to one decimal.
            // Example: price "12340000" gives 12.34, which is shown as "12.3". Price "3000000"
            // gives 3.0, which Double's string form shows as "3.0".
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                    
            Double dd = bd.doubleValue();
            Log.v("dd", dd+"");
		    
            
            price.setText(dd+"");
		    return view;
	    }
    	
    }
    
/**
 * The result moves from BackgroundTask to UIUpdate only through the response and catchResponse
 * fields.
 */
private class DoInBack extends DoInBackGround
{
	String response="";
	/**
	 * 0 means the fetch succeeded. -1 marks a socket timeout and -2 marks any other exception.
	 */
	int catchResponse=0;
	
	@Override
	public void BackgroundTask() {
		
		try {
			String strUrl = ServerURLs.getAllPlayers;
			Log.e("strUrl", strUrl);
			response = UrltoValue.getValuefromUrl(strUrl);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			// The stack trace is rendered to text so the timeout check below can find the
			// exception class name anywhere in it, including in a cause.
			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			e.printStackTrace(printWriter);
			String s = writer.toString();
			
			Log.e("stacktrace", s);
			
			if (s.contains("java.net.SocketTimeoutException"))
				catchResponse=-1;
			else 
				catchResponse=-2;
			
		}
		
	}

	@Override
	public void UIUpdate() {
		try {
			
			
			// Both error codes show the same message. The JSON is then not parsed, the list stays
			// empty, and the progress dialog is still dismissed below.
			if (catchResponse == -1) {				
				
				showAlert("Bitte prüfe deine Internetverbindung");
				
			}
            
            else if (catchResponse == -2) {
				
            	showAlert("Bitte prüfe deine Internetverbindung");
				
			}
			
			else {
			
			
			// Expects an object with a "players" array whose elements carry all twelve keys read
			// below, because getString throws JSONException on a missing key. If parsing fails
			// partway, the players already added remain in spielerModelList but no adapter is set,
			// since setAdapter runs only after the loop.
			JSONObject obj = new JSONObject(response);
			
			JSONArray jsonArray = obj.getJSONArray("players");
			
			for (int i = 0; i < jsonArray.length(); i++) 
			{				
				SpielerModel spielerModel = new SpielerModel();
				
				JSONObject innerObj = jsonArray.getJSONObject(i);
				
				spielerModel.setPid(innerObj.getString("p_id"));
				spielerModel.setPname(innerObj.getString("p_name"));
				spielerModel.setPosname(innerObj.getString("pos_name"));
				// The shirt number is stored on the model but is neither shown nor passed on by
				// this class.
				spielerModel.setNumber(innerObj.getString("number"));
				spielerModel.setTeamname(innerObj.getString("team_name"));
				spielerModel.setGoals(innerObj.getString("goals"));	
				spielerModel.setYellow(innerObj.getString("yellow"));
				spielerModel.setRed(innerObj.getString("red"));
				spielerModel.setScore(innerObj.getString("score"));
				spielerModel.setPrice(innerObj.getString("price"));
				spielerModel.setHighprice(innerObj.getString("high_price"));
				spielerModel.setLowprice(innerObj.getString("low_price"));
				
				
				spielerModelList.add(spielerModel);
				
				
			}
			
			adapter = new FetchAdapter();
			listView.setAdapter(adapter);
			
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Placed after the try so that a JSONException also ends the progress dialog.
		dialog.dismiss();
		
	}
	
}


@Override
public void onClick(View v) {
	
	// The sort button opens a chooser whose item index goes straight to sortTheList: 0 Team, 1
	// Punkte (score), 2 Position, 3 Preis (price).
	if (v.equals(sort)){
		
		
		final CharSequence[] items = {"Team", "Punkte", "Position", "Preis"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Make your selection");
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		        Log.e("", item+"");
		       if (item==0)
					sortTheList(item);
				
			   else if (item==1)
					sortTheList(item);
				
            	else if (item==2)
					sortTheList(item);
			
            	else if (item==3)
					sortTheList(item);
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
		
		
		
	}
	if (v.equals(team))
	{
		 popupWindow.dismiss();
		
	}
	if (v.equals(position))
	{
		 popupWindow.dismiss();
		
	}
	if (v.equals(punkte))
	{
		 popupWindow.dismiss();
		
	}
	if (v.equals(preis))
	{
		 popupWindow.dismiss();
		
	}
	
}




PopupWindow popupWindow;
View popupView;
ImageView team;
ImageView position;
ImageView punkte;
ImageView preis;

/**
 * Returns the view's on-screen bounds, or null when the view is null or getLocationOnScreen throws
 * a NullPointerException. Example: a 200x50 view at screen position (40, 100) gives left 40, top
 * 100, right 240, bottom 150.
 */
public static Rect locateView(View v)
{   
    Rect location = null;
    int[] loc_int = new int[2];
    if (v == null) 
    	return location;
    try {
        v.getLocationOnScreen(loc_int);
    } catch (NullPointerException npe) {
         return location;
    }

    location = new Rect();
    location.left = loc_int[0];
    location.top = loc_int[1];
    location.right = location.left + v.getWidth();
    location.bottom = location.top + v.getHeight();
   
    return location;
}

/**
 * pos chooses the sort key: 0 team name, 1 score, 2 position name, 3 price. Positions 0, 1 and 3
 * go through a key map and a TreeMap, while 2 groups the model objects into buckets.
 */
void sortTheList(int pos)
{
	// Collects one row array per player under a unique key before the rows are copied into the
	// ordered treeMap.
	LinkedHashMap<String, String[]> hashMap = new LinkedHashMap<String, String[]>();
	
	// The buckets and PositionList are cleared so that repeated position sorts do not add the same
	// players twice.
	if (pos == 2)
	{
		TORList.clear();
		ABWList.clear();
		MITList.clear();
		STUList.clear();
		PositionList.clear();
	}
	
	String typeName="";
	
		for (int i=0; i<spielerModelList.size(); i++)
		{
			
			// Row layout shared with SortAdapter and the sorted click listener: 0 position, 1
			// team, 2 name, 3 price, 4 score, 6 pid, 7 goals, 8 high price, 9 low price, 10 red,
			// 11 yellow. Index 5 is left null.
			String[] array = new String[12];
			
			if (pos==0)
				  typeName = spielerModelList.get(i).getTeamname();
			else if (pos==1)
				  typeName = spielerModelList.get(i).getScore();
			else if (pos==2)
				  typeName = spielerModelList.get(i).getPosname();
			else if (pos==3)
				  typeName = spielerModelList.get(i).getPrice();
    		
			
			// Only the plain key is checked for duplicates. Suffixed keys cannot clash with each
			// other because the loop index differs for every player.
			if (pos != 2)
			{
		   	 // Example: a second "Köln" at index 7 is stored as "Köln#7", which sorts after "Köln".
		   	 if (hashMap.containsKey(typeName)){
	   		  
	   		  // duplicate key: make it unique with the list index
	   		  array[0] = spielerModelList.get(i).getPosname();
	   		  	array[1] = spielerModelList.get(i).getTeamname();
	   		  	array[2] = spielerModelList.get(i).getPname();
	   		  	array[3] = spielerModelList.get(i).getPrice();
	   		  	array[4] = spielerModelList.get(i).getScore();
	   		  	array[6] = spielerModelList.get(i).getPid();
	   		  	array[7] = spielerModelList.get(i).getGoals();
	   		  	array[8] = spielerModelList.get(i).getHighprice();
	   		  	array[9] = spielerModelList.get(i).getLowprice();
	   		  	array[10] = spielerModelList.get(i).getRed();
	   		  	array[11] = spielerModelList.get(i).getYellow();
	   		   
	   		  hashMap.put (typeName+"#"+i, array);
		   	 }
	   	 
   	 else {
   		  
	   		  	array[0] = spielerModelList.get(i).getPosname();
	   		  	array[1] = spielerModelList.get(i).getTeamname();
	   		  	array[2] = spielerModelList.get(i).getPname();
	   		  	array[3] = spielerModelList.get(i).getPrice();
	   		  	array[4] = spielerModelList.get(i).getScore();
	   		  	array[6] = spielerModelList.get(i).getPid();
	   		  	array[7] = spielerModelList.get(i).getGoals();
	   		   	array[8] = spielerModelList.get(i).getHighprice();
		   	 	array[9] = spielerModelList.get(i).getLowprice();
		   	 	array[10] = spielerModelList.get(i).getRed();
		   	 	array[11] = spielerModelList.get(i).getYellow();
		   	 	
	   		  hashMap.put (typeName, array);
   		  
   	 }
	 }
			 
		 else
	   			{
		   			
	   				
	   				// Position names must match these four exactly, including case.
	   				if (spielerModelList.get(i).getPosname().equals("TOR"))
	   					TORList.add(spielerModelList.get(i));
	   				if (spielerModelList.get(i).getPosname().equals("ABW"))
	   					ABWList.add(spielerModelList.get(i));
	   				if (spielerModelList.get(i).getPosname().equals("MIT"))
	   					MITList.add(spielerModelList.get(i));
	   				if (spielerModelList.get(i).getPosname().equals("STU"))
	   					STUList.add(spielerModelList.get(i));
	   			}
		
		}

	// With the tie-break on the full string, two keys compare equal only when they are the same
	// string, so treeMap keeps every row of hashMap. With the number comparison, scores "10" and
	// "10#3" compare equal by number and then order as strings, so "10" comes first. Team suffixes
	// order as text, so "Köln#12" precedes "Köln#7".
	if (pos != 2)
	{
		// Team keys order by String.compareTo, which is case-sensitive and compares char by char.
		// Score and price keys order by the number before any "#index" suffix.
		treeMap = new TreeMap<String, String[]>(pos == 0 ? null : new Comparator<String>() {
			public int compare(String a, String b) {
				// Parses only the part before "#". A score or price that is not a number makes
				// parseDouble throw NumberFormatException. Order is ascending, so price "900000"
				// lists before "1500000".
				int byNumber = Double.compare(Double.parseDouble(a.split("#")[0]), Double.parseDouble(b.split("#")[0]));
				return byNumber != 0 ? byNumber : a.compareTo(b);
			}
		});
		treeMap.putAll(hashMap);
		Log.e("treemap.size()", treeMap.size()+"");
		// Copied after putAll so that list positions match the TreeMap's ascending key order.
		mapKeys = new ArrayList<String>(treeMap.keySet());
		listView.invalidate();
		SortAdapter adapter = new SortAdapter();
		listView.setAdapter(adapter);
		
		// Replaces the listener so that a row index is resolved through mapKeys to the row array
		// shown at that position, not through spielerModelList.
		listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				
				
				String[] array = treeMap.get(mapKeys.get(pos));
				
				Intent in = new Intent(Spielers.this,SpielerDetail.class);
			    in.putExtra("position", array[0]);
			    in.putExtra("playername", array[2]);
			    in.putExtra("score", array[4]);
			    in.putExtra("goals", array[7]);
			    in.putExtra("pid", array[6]);
			    in.putExtra("team", array[1]);
			    in.putExtra("price", array[3]);
			    in.putExtra("highprice", array[8]);
			    in.putExtra("lowprice", array[9]);
			    in.putExtra("red", array[10]);
			    in.putExtra("yellow", array[11]);
			    
			    startActivity(in);
				
				
			}});
	}
	
	else
	{
		// Groups appear in fixed order, and within each group players keep the order in which the
		// server sent them.
		PositionList.addAll(TORList);
		PositionList.addAll(ABWList);
		PositionList.addAll(MITList);
		PositionList.addAll(STUList);
		
		
		PositionAdapter adapter = new PositionAdapter();
		listView.setAdapter(adapter);
		
		// This listener indexes PositionList, the same list PositionAdapter reads, so the tapped
		// row and the opened player match.
		listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				
				
				
				
				Intent in = new Intent(Spielers.this,SpielerDetail.class);
			    in.putExtra("position", PositionList.get(pos).getPosname());
			    in.putExtra("playername", PositionList.get(pos).getPname());
			    in.putExtra("score", PositionList.get(pos).getScore());
			    in.putExtra("goals", PositionList.get(pos).getGoals());
			    in.putExtra("pid", PositionList.get(pos).getPid());
			    in.putExtra("team", PositionList.get(pos).getTeamname());
			    in.putExtra("price", PositionList.get(pos).getPrice());
			    in.putExtra("highprice", PositionList.get(pos).getHighprice());
			    in.putExtra("lowprice", PositionList.get(pos).getLowprice());
			    in.putExtra("red", PositionList.get(pos).getRed());
			    in.putExtra("yellow", PositionList.get(pos).getYellow());
			    
		    startActivity(in);
				
				
			}});
		
	}
	 
} 

/**
 * Shows PositionList with the same row layout, score padding and one-decimal half-up price
 * rounding as FetchAdapter.
 */
class PositionAdapter extends BaseAdapter
{
    @Override
    public int getCount() {
    	
	    return PositionList.size();
    }

    @Override
    public Object getItem(int pos) {
	    return null;
    }

    @Override
    public long getItemId(int pos) {
	    return 0;
    }

    @Override
    public View getView(int pos, View arg1, ViewGroup arg2) 
    {
    	
	    View view = getLayoutInflater().inflate(R.layout.spielerslistitem, null);
	    TextView position = (TextView)view.findViewById(R.id.pos);
		TextView team = (TextView)view.findViewById(R.id.team);
        TextView spieler = (TextView)view.findViewById(R.id.spieler);
        TextView points = (TextView)view.findViewById(R.id.points);
        TextView price = (TextView)view.findViewById(R.id.price);
        
        position.setText(PositionList.get(pos).getPosname());
        team.setText(PositionList.get(pos).getTeamname());
        spieler.setText(PositionList.get(pos).getPname());
        
        if (PositionList.get(pos).getScore().length()==1)
            points.setText("00"+PositionList.get(pos).getScore());
        else if (PositionList.get(pos).getScore().length()==2)
        	points.setText("0"+PositionList.get(pos).getScore());
        else
        	points.setText(PositionList.get(pos).getScore());
        
        Double d = (Double.parseDouble(PositionList.get(pos).getPrice())/1000000);
        Log.e("d", d+"");
        BigDecimal bd = new BigDecimal(d.doubleValue());
        
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                
        Double dd = bd.doubleValue();
        Log.v("dd", dd+"");
	    
        
        price.setText(dd+"");
	    
	    return view;
	    
    }
	
}

/**
 * Shows treeMap rows in key order through mapKeys. getCount uses treeMap.size(), which matches
 * mapKeys because both come from the same sort.
 */
class SortAdapter extends BaseAdapter
{
	
	    @Override
	    public int getCount() {
		    return treeMap.size();
	    }
	
	    @Override
	    public Object getItem(int pos) {
		    return null;
	    }
	
	    @Override
	    public long getItemId(int pos) {
		    return 0;
	    }
	
	    @Override
	    public View getView(int pos, View arg1, ViewGroup arg2) 
	    {
		    View view = getLayoutInflater().inflate(R.layout.spielerslistitem, null);
		    TextView position = (TextView)view.findViewById(R.id.pos);
    		TextView team = (TextView)view.findViewById(R.id.team);
            TextView spieler = (TextView)view.findViewById(R.id.spieler);
            TextView points = (TextView)view.findViewById(R.id.points);
            TextView price = (TextView)view.findViewById(R.id.price);
            
            String[] array = treeMap.get(mapKeys.get(pos));
            position.setText(array[0]);
            team.setText(array[1]);
            spieler.setText(array[2]);
            
            if (array[4].length()==1)
            	points.setText("00" + array[4]);
            else if (array[4].length()==2)
            	points.setText("0" + array[4]);
            else
            	points.setText(array[4]);
            
            Double d = (Double.parseDouble(array[3])/1000000);
            
            BigDecimal bd = new BigDecimal(d.doubleValue());
            
            // This adapter rounds to two decimals with half-even rounding, so price "12340000"
            // shows as "12.34" here but as "12.3" in the other two adapters.
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                    
            Double dd = bd.doubleValue();
            Log.v("dd", dd+"");
		    price.setText(dd+"");
            
            
		    return view;
	    }
  }
}
