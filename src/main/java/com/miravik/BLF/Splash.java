/*
 * Shows a splash layout and checks data connectivity once. With a connection, a background thread
 * waits about two seconds, opens HomePage and finishes this activity. Without one, a dialog
 * appears whose OK button closes the activity.
 */
package com.miravik.BLF;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.miravik.footballapp.utils.UrltoValue;

public class Splash extends Activity 
{
    private Thread mSplashThread;
     ActionBar actionbar;
     AlertDialog alertDialog;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        
        
         alertDialog = new AlertDialog.Builder(this).create();
        
        
        
        boolean netCheck = UrltoValue.isDataConnectivityAvailable(this);
        
        if (netCheck)
        {
        final Thread splashThread = new Thread() 
         {
             @Override
             public void run() {
                 // Twenty sleeps of 100 ms add up to the 2000 ms wait.
                 int waited = 0;
                 try {
                     while (waited < 2000) {
                         sleep(100);
                         waited += 100;
                     }
                     
                 } 
                 catch (InterruptedException e) 
                 {
                     // an interrupted wait still goes on to the home page
                 }
                 finally {
                	 // Because this is in finally, HomePage opens even after an interrupted wait.
                	 // finish() removes the splash so that Back does not return to it.
                	 Intent in = new Intent(Splash.this,HomePage.class);
                     startActivity(in);
                     finish();
                     
                     
                 }
             }
        };
        splashThread.start(); 
        }
        
        else{
        	// No thread is started on this path, so the app never moves past the splash.
        	alertDialog.setTitle("Bitte prüfe deine Internetverbindung");
        	alertDialog.setButton("OK", new DialogInterface.OnClickListener(){

    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				
    				alertDialog.dismiss();
    				// Dismissing alone would leave the user on the splash, and finish() closes it.
    				finish();
    				
    				
    			}});
        	
    		alertDialog.show();
    	   
        }
        
    }
	
}
