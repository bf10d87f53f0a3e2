/*
 * Hub screen with six buttons: five open other screens and one logs the user out. onCreate wires
 * every button to this activity as its click listener, and onClick compares the clicked view
 * against the stored fields to pick the target. Logout reads the stored login through
 * SQLiteHelper. Only if a row exists does it ask for confirmation, then delete the login and
 * restart at HomePage in a fresh task.
 */
package com.miravik.BLF;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.miravik.footballapp.helpers.SQLiteHelper;

public class Info extends Activity implements View.OnClickListener {
	/**
	 * Filled in onCreate; onClick relies on these being the same instances the layout holds.
	 */
	Button sponser,regeln,preise,legende,impressum,logout; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		
		sponser = (Button)findViewById(R.id.sponser);
		regeln = (Button)findViewById(R.id.regeln);
		preise = (Button)findViewById(R.id.preise);
		legende = (Button)findViewById(R.id.legende);
		impressum = (Button)findViewById(R.id.impressum);
		logout = (Button)findViewById(R.id.logout);
		
		sponser.setOnClickListener(this);
		regeln.setOnClickListener(this);
		preise.setOnClickListener(this);
		legende.setOnClickListener(this);
		impressum.setOnClickListener(this);
		logout.setOnClickListener(this);
		
	}

	/**
	 * The lint suppression covers the FLAG_ACTIVITY_CLEAR_TASK use below.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		
		// The checks are separate ifs rather than else-if. Since the six fields are distinct
		// buttons, at most one branch matches per click.
		if (v.equals(sponser)) {
			Intent in = new Intent(this,Sponsern.class);
			startActivity(in);
		}
		if (v.equals(regeln)) {
			Intent in = new Intent(this,Rules.class);
			startActivity(in);
		}
		if (v.equals(preise)) {
			Intent in = new Intent(this,Preise.class);
			startActivity(in);
		}
		if (v.equals(legende)) {
			Intent in = new Intent(this,Lengende.class);
			startActivity(in);
		}
		if (v.equals(impressum)) {
			Intent in = new Intent(this,Impressum.class);
			startActivity(in);
		}
		if (v.equals(logout)) {
			final SQLiteHelper helper = new SQLiteHelper(Info.this);
			Cursor c = helper.getUserLoginInfo();
			// With no stored login row, the logout button shows nothing and only closes the
			// cursor.
			if (c.getCount()>0) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
		                Info.this);
		 
		        // set title
		        alertDialogBuilder.setTitle("BLF");
		 
		        // set dialog message
		        alertDialogBuilder
		                .setMessage("sind Sie sicher,Sie wollen Abmeldung?")
		                .setCancelable(false)
		                .setPositiveButton("Ok",new DialogInterface.OnClickListener() 
		                {
		                    public void onClick(DialogInterface dialog,int id) 
		                    {
		                    // delete the stored login and return to the home page
		                    helper.DeleteUserInfo();
		                    
		                    // setFlags replaces any earlier flags first. CLEAR_TASK combined with
		                    // NEW_TASK then empties the current task, so Back cannot return to
		                    // Info after logout.
		                    Intent in = new Intent(Info.this, HomePage.class);
		    				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		    				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    				startActivity(in);
		                        
		                    }
		                })
		                .setNeutralButton("stornieren",new DialogInterface.OnClickListener() 
		                {
		                    // Left empty: the dialog simply closes and the login stays stored.
		                    public void onClick(DialogInterface dialog,int id)
		                    {
		                       
		                    }
		                });
		 
		            // create alert dialog
		            AlertDialog alertDialog = alertDialogBuilder.create();
		 
		            // show it
		            alertDialog.show();
			}
			// Closed right after the dialog is shown, because the Ok handler works through helper
			// and never touches this cursor.
			c.close();
			
		}
		
		
		
	}

}
