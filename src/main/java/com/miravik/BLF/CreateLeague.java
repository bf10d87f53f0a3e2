/*
 * Lets the user name a league, gather invitee e-mail addresses and send both to the server, and it
 * also starts an in-app purchase. The e-mail field can be typed into or filled from the contact
 * picker: onClick launches the picker, and onActivityResult appends the chosen contact's address
 * to the current field text. Pressing create runs DoInBack, which reads the stored uid, builds the
 * request URL from both fields and shows the server's reply through showAlert. Billing is set up
 * in onCreate, where mTransactionHandler is registered to receive transaction results.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.miravik.footballapp.helpers.SQLiteHelper;
import com.miravik.footballapp.utils.DoInBackGround;
import com.miravik.footballapp.utils.ServerURLs;
import com.miravik.footballapp.utils.UrltoValue;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateLeague extends Activity implements View.OnClickListener
{
	EditText leaguename, emailid;
	Button createleague, getemailids;
	AlertDialog alertDialog;
	String menu_option = "";
	String seciliEmail = "";
	String emailids = "";
	String originalptdid = "";
	String originalpin = "";
	String name1 = "", no = "", email = "", name = "", ptdid = "", pin = "",
			result = "";
	/**
	 * Reusable buffer for building the new field text; it is cleared and refilled from the field
	 * each time a contact is picked.
	 */
	StringBuffer email_id = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createleauge);
		alertDialog = new AlertDialog.Builder(this).create();
		leaguename = (EditText) findViewById(R.id.leaguename);
		emailid = (EditText) findViewById(R.id.emailids);
		getemailids = (Button) findViewById(R.id.getmailids);
		createleague = (Button) findViewById(R.id.createleague);
		getemailids.setOnClickListener(this);
		createleague.setOnClickListener(this);
		
		// mContext is already set here because field initializers run while the object is
		// constructed, before onCreate is called.
		startService(new Intent(mContext,BillingService.class));
		BillingHelper.setCompletedHandler(mTransactionHandler);
	}

	@Override
	public void onClick(View v)
	{

		if (v.equals(getemailids))
		{
			String[] array = emailid.getText().toString().split(",");
			// The count comes from splitting the field text on commas. For example, 19
			// comma-separated entries are blocked, while 18 still open the picker. An empty field
			// splits into one element, and trailing empty entries are dropped, so "a,b," counts as
			// 2.
			if (array.length >= 19)
			{
				showAlert("Bitte nur 19 E-Mails eingeben");
			} else
			{
				Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(contactPickerIntent, 1);
			}
			return;
		}
		if (v.equals(createleague))
		{
			// An empty league name skips the server request, but the purchase request below still
			// runs either way.
			if (leaguename.getText().toString().length() != 0)
			{
				DoInBack task = new DoInBack();
				task.execute();
			}
			
			if (BillingHelper.isBillingSupported())
			{
				BillingHelper.requestPurchase(mContext, "blf_in_app_purchase");
			}
			else
			{
				Toast.makeText(this, "Not Supported", Toast.LENGTH_LONG).show();
			}
		}
	}

	// callback when a contact is picked; appends the contact's e-mail address
	// to the e-mail field
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data)
	{
		super.onActivityResult(reqCode, resultCode, data);
		try
		{
			// Any other result, such as the user backing out of the picker, leaves the field
			// unchanged.
			if (resultCode == Activity.RESULT_OK)
			{
				Uri contactData = data.getData();
				String id = null;
				Cursor c = managedQuery(contactData, null, null, null, null);
				ContentResolver cr = getContentResolver();

				if (c.moveToFirst())
				{
					id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

					// Contact rows are matched by the picked contact's _ID. The name and number
					// taken from the first phone row are only logged.
					Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id }, null);
					Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[] { id }, null);

					if (phones.moveToFirst())
					{
						name1 = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
						no = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					}
					phones.close();
					seciliEmail = null;
					// When a contact has several addresses, the last non-null one wins. When it
					// has none, email ends up null and nothing is appended.
					while (emails.moveToNext())
					{
						email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
						if (email != null)
						{
							seciliEmail = email;
						} else
						{
							Log.w("Error: ", "message");
						}
					}
					email = seciliEmail;

					Log.e("Phone no & name & email : ", name1 + " : " + no + ":" + email);

					Log.e("Email  before modified", "" + email_id);

					// starts from what the field shows now, so the user's edits are kept
					email_id.setLength(0);
					email_id.append(emailid.getText().toString());
					
					if (email_id.length() > 0 && email != null)
					{
						email_id.append("," + email);
					} else if (email != null)
					{
						
						email_id.append(email);
					}
					
					Log.e("Email modified", "" + email_id);

					emailid.setSelection(emailid.getText().length());
					emailid.setText(email_id);
					// Moves the cursor to the end of the newly set text, after the appended
					// address.
					emailid.setSelection(emailid.getText().length());

					name = null;
					no = null;
					seciliEmail = "xxx";
					emails.close();
				}
			}
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
			Log.e("IllegalArgumentException :: ", e.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
			Log.e("Error :: ", e.toString());
		}
	}

	/**
	 * A single AlertDialog is reused, and each call replaces its message and its OK button.
	 */
	void showAlert(String message)
	{
		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener()
				{
			public void onClick(DialogInterface dialog, int which)
			{
				alertDialog.dismiss();
			}
				});
		alertDialog.show();
	}

	private class DoInBack extends DoInBackGround
	{
		String response = "";

		@Override
		public void BackgroundTask()
		{
			SQLiteHelper sql = new SQLiteHelper(CreateLeague.this);
			Cursor login_details = sql.getUserLoginInfo();
			login_details.moveToFirst();
			// The uid comes from the first row of the stored login info. Uri.encode
			// percent-encodes the league name and the e-mail list, so the commas between addresses
			// are sent as %2C.
			String strUrl = ServerURLs.createLeauge + "?uid="
					+ login_details.getString(login_details.getColumnIndex("uid")) + "&league_name=" + Uri.encode(leaguename.getText().toString()) + "&emails=" + Uri.encode(emailid.getText().toString());
			login_details.close();
			sql.close();
			Log.e("strUrl",strUrl);
			response = UrltoValue.getValuefromUrl(strUrl);
		}

		@Override
		public void UIUpdate()
		{
			try
			{
				JSONObject json = new JSONObject(response);
				// The server's text is shown as it is. A reply with neither an "error" nor a
				// "success" key, or one that isn't JSON, throws JSONException, so no alert
				// appears.
				showAlert(json.has("error") ? json.getString("error") : json.getString("success"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private Context mContext = this;
	
	/**
	 * The result of isPurchased() is discarded, so a transaction message changes nothing on this
	 * screen.
	 */
	public Handler mTransactionHandler = new Handler()
	{

		/*
		 * Handler used by the billing library to communicate back the
		 * result of a transaction.
		 */
		@Override
		public void handleMessage(Message msg)
		{
			BillingHelper.latestPurchase.isPurchased();
		}
	};
}
