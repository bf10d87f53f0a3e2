/*
 * Shows a grid of logo drawables and, when one is tapped, saves its index in private shared
 * preferences and finishes with RESULT_OK. The static logos array, KEY and POSITION are read by
 * Monatlich and Privat, which look the saved index up in the same array, so the array order must
 * stay stable once indexes have been saved.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public class Logos extends Activity implements AdapterView.OnItemClickListener {
GridView gridView; 
FetchAdapter adapter;
/**
 * Entries come in groups of five, one ml_NNN drawable followed by its _01 to _04 drawables, 16
 * groups and 80 entries in all; saved indexes point into this order.
 */
public static int [] logos ={R.drawable.ml_001,	R.drawable.ml_001_01,	R.drawable.ml_001_02,	R.drawable.ml_001_03,	R.drawable.ml_001_04, R.drawable.ml_002,	R.drawable.ml_002_01,	R.drawable.ml_002_02,	R.drawable.ml_002_03,	R.drawable.ml_002_04, R.drawable.ml_003,	R.drawable.ml_003_01,	R.drawable.ml_003_02,	R.drawable.ml_003_03,	R.drawable.ml_003_04, R.drawable.ml_004,	R.drawable.ml_004_01,	R.drawable.ml_004_02,	R.drawable.ml_004_03,	R.drawable.ml_004_04, R.drawable.ml_005,	R.drawable.ml_005_01,	R.drawable.ml_005_02,	R.drawable.ml_005_03,	R.drawable.ml_005_04,R.drawable.ml_006,	R.drawable.ml_006_01,	R.drawable.ml_006_02,	R.drawable.ml_006_03,	R.drawable.ml_006_04,R.drawable.ml_016,	R.drawable.ml_016_01,	R.drawable.ml_016_02,	R.drawable.ml_016_03,	R.drawable.ml_016_04,R.drawable.ml_007,	R.drawable.ml_007_01,	R.drawable.ml_007_02,	R.drawable.ml_007_03,	R.drawable.ml_007_04,R.drawable.ml_008,	R.drawable.ml_008_01,	R.drawable.ml_008_02,	R.drawable.ml_008_03,	R.drawable.ml_008_04,R.drawable.ml_009,	R.drawable.ml_009_01,	R.drawable.ml_009_02,	R.drawable.ml_009_03,	R.drawable.ml_009_04,R.drawable.ml_010,	R.drawable.ml_010_01,	R.drawable.ml_010_02,	R.drawable.ml_010_03,	R.drawable.ml_010_04,R.drawable.ml_011,	R.drawable.ml_011_01,	R.drawable.ml_011_02,	R.drawable.ml_011_03,	R.drawable.ml_011_04,R.drawable.ml_012,	R.drawable.ml_012_01,	R.drawable.ml_012_02,	R.drawable.ml_012_03,	R.drawable.ml_012_04,R.drawable.ml_013,	R.drawable.ml_013_01,	R.drawable.ml_013_02,	R.drawable.ml_013_03,	R.drawable.ml_013_04,R.drawable.ml_014,	R.drawable.ml_014_01,	R.drawable.ml_014_02,	R.drawable.ml_014_03,	R.drawable.ml_014_04,R.drawable.ml_015,	R.drawable.ml_015_01,	R.drawable.ml_015_02,	R.drawable.ml_015_03,	R.drawable.ml_015_04,};

static String KEY = "com.miravik.footballapp";
static String POSITION;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.logos);
	gridView = (GridView)findViewById(R.id.grid);
	adapter = new FetchAdapter();
	gridView.setAdapter(adapter);
	gridView.setOnItemClickListener(this);
}
@Override
public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
// The grid position is stored unchanged and matches the array index, because getView draws
// logos[pos] for cell pos.
SharedPreferences preferences = getSharedPreferences(KEY, MODE_PRIVATE);
SharedPreferences.Editor editor =preferences.edit();
editor.putInt(POSITION, pos);
editor.commit();
Intent in = new Intent();
setResult(RESULT_OK,in);
finish();
	
}
class FetchAdapter extends BaseAdapter
{

	@Override
	public int getCount() {
		
		// Half the array is offered: with 80 entries the grid has 40 cells, showing logos[0]
		// through logos[39].
		return logos.length/2;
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
		// A fresh view is inflated for every cell and convertView is ignored, so no cell view is
		// reused.
		View view = getLayoutInflater().inflate(R.layout.image, null);
		ImageView img= (ImageView)view.findViewById(R.id.img);
		
		
		System.gc();
		Runtime.getRuntime().freeMemory();
		
		img.setBackgroundResource(logos[pos]);
		return view;
	}
	
}
}
