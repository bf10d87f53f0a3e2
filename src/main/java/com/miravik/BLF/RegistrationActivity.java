/*
 * On the register button it shows a progress dialog and runs DoInBack: BackgroundTask fills the
 * response field with the server's answer to ServerURLs.registerMethod, and UIUpdate reads that
 * field. An answer with "error" is shown in an alert; otherwise the answer's uid, balance and
 * transfers plus the typed fields are stored through SQLiteHelper and the screen finishes.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.miravik.footballapp.helpers.SQLiteHelper;
import com.miravik.footballapp.utils.DoInBackGround;
import com.miravik.footballapp.utils.MyProgressDialog;
import com.miravik.footballapp.utils.ServerURLs;
import com.miravik.footballapp.utils.UrltoValue;

import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Registers a new user. Opened from the login screen ("from" = "button") or after a Facebook
 * sign-in ("from" = "facebook", with the user's "name").
 */
public class RegistrationActivity extends Activity implements View.OnClickListener {

	EditText username, password, email, country;
	Button registerme;
	AlertDialog alertDialog;
	MyProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup_new);
		alertDialog = new AlertDialog.Builder(this).create();
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		email = (EditText) findViewById(R.id.email);
		country = (EditText) findViewById(R.id.country);
		registerme = (Button) findViewById(R.id.registerme);
		registerme.setOnClickListener(this);
		// Putting the literal first means a missing "from" extra compares as false instead of
		// throwing.
		if ("facebook".equals(getIntent().getStringExtra("from"))) {
			username.setText(getIntent().getStringExtra("name"));
		}
	}

	@Override
	public void onClick(View v) {
		// Kept in a field so UIUpdate can dismiss it once the answer is handled.
		dialog = MyProgressDialog.show(this, null, null);
		new DoInBack().execute(new URL[] {});
	}

	void showAlert(String text) {
		alertDialog.setMessage(text);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}

	private class DoInBack extends DoInBackGround {
		/**
		 * If the request throws, this stays empty; UIUpdate then fails to parse it and shows the
		 * connection alert, as it does for any non-JSON answer.
		 */
		String response = "";

		@Override
		public void BackgroundTask() {
			try {
				// Each value is form-encoded in UTF-8 so spaces, ampersands and umlauts cannot
				// break the query; a space, for example, becomes "+".
				String strUrl = ServerURLs.registerMethod + "?username=" + URLEncoder.encode(username.getText().toString(), "UTF-8")
						+ "&password=" + URLEncoder.encode(password.getText().toString(), "UTF-8")
						+ "&email=" + URLEncoder.encode(email.getText().toString(), "UTF-8")
						+ "&country=" + URLEncoder.encode(country.getText().toString(), "UTF-8");
				Log.e("strUrl", ServerURLs.registerMethod);
				response = UrltoValue.getValuefromUrl(strUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void UIUpdate() {
			dialog.dismiss();
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject.has("error")) {
					showAlert(jsonObject.getString("error"));
				} else {
					// uid, balance_amount and transfers come from the answer, the rest from the
					// fields, with an empty string and "0" filling two further columns.
					new SQLiteHelper(RegistrationActivity.this).insertUserInfoDetails(jsonObject.getString("uid"),
							username.getText().toString(), password.getText().toString(), email.getText().toString(), "",
							country.getText().toString(), "0", jsonObject.getString("balance_amount"), jsonObject.getString("transfers"));
					Toast.makeText(RegistrationActivity.this, "Registrierung erfolgreich", Toast.LENGTH_LONG).show();
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				showAlert("Bitte prüfe deine Internetverbindung");
			}
		}
	}
}
