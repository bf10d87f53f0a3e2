/*
 * Shows one sponsor image. onCreate shows a progress dialog and starts DoInBack, which loads a
 * bitmap from a URL built from the "blf.sponsor.host" system property or a fixed default host.
 * UIUpdate then places the bitmap in the image view and dismisses the dialog.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.miravik.footballapp.utils.AsyncImageLoaderv2;
import com.miravik.footballapp.utils.DoInBackGround;
import com.miravik.footballapp.utils.MyProgressDialog;

import java.net.URL;

public class Sponsern extends Activity
{
	ImageView imageView;
	MyProgressDialog dialog;
	
    protected void onCreate(Bundle savedInstanceState) 
    {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.sponsern);
       
       imageView = (ImageView)this.findViewById(R.id.imageview);
       dialog =  MyProgressDialog.show(Sponsern.this, null, null);
  	   DoInBack doInBack = new DoInBack();
  	   doInBack.execute(new URL[]{});
       
    }  
    
    private class DoInBack extends DoInBackGround
    {
    	String response="";
    	/**
    	 * Set by BackgroundTask and read by UIUpdate.
    	 */
    	Bitmap bm;
    	
		@Override
		public void BackgroundTask() {
			
			// The property value is joined directly to the path, so it must end with "/" or the
			// host and path run together.
			bm = AsyncImageLoaderv2.loadImageFromUrl(System.getProperty("blf.sponsor.host", "http://203.0.113.47/")+"footballapp/images/SPONSOREN.png");
			
		}

		@Override
		public void UIUpdate() {
			try {
				
	            imageView.setImageBitmap(bm);
	        	
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		// Runs after the try, so the progress dialog closes even if setting the bitmap throws.
		dialog.dismiss();	
			
		}
    	
    }
}
