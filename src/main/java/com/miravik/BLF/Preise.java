/*
 * Downloads a single prize image from the server and shows it, with a progress dialog shown in
 * onCreate that stays until the task's UIUpdate sets the bitmap and dismisses it.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.miravik.footballapp.utils.AsyncImageLoaderv2;
import com.miravik.footballapp.utils.DoInBackGround;
import com.miravik.footballapp.utils.MyProgressDialog;
import com.miravik.footballapp.utils.ServerURLs;

import java.net.URL;

public class Preise extends Activity {
ImageView imageView;
MyProgressDialog dialog;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.sponsern);
	imageView = (ImageView)findViewById(R.id.imageview);
	dialog = MyProgressDialog.show(Preise.this, null, null);
	DoInBack doInback= new DoInBack();
	doInback.execute(new URL[] {});
}

private class DoInBack extends DoInBackGround
{
	String response="";
	Bitmap bm;
	
	@Override
	public void BackgroundTask() {
		
		   bm=AsyncImageLoaderv2.loadImageFromUrl(ServerURLs.host+"footballapp/images/PREISE.png");

		
	}

	@Override
	public void UIUpdate() {
		try {
			imageView.setImageBitmap(bm);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Outside the try, so the progress dialog closes even if setting the bitmap throws.
		dialog.dismiss();

		
	}
	
}
}
