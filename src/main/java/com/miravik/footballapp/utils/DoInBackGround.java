/*
 * Subclasses supply BackgroundTask, run on an AsyncTask worker thread, and UIUpdate, run
 * afterwards on the main thread.
 */
package com.miravik.footballapp.utils;

import android.os.AsyncTask;

import java.net.URL;

public abstract class DoInBackGround extends AsyncTask<URL, Integer, Long>{

	@Override
	protected Long doInBackground(URL... params) {
		
		BackgroundTask();
		return null;
	}
	
	@Override
	protected void onPostExecute(Long result) {
		 UIUpdate();
	}

	public abstract void BackgroundTask();
	public abstract void UIUpdate();
}
