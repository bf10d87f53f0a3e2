/*
 * Screen for composing a message whose recipient field is filled from the device contacts. A click
 * on the recipient field opens the system contact picker with request code 1. The result comes
 * back in onActivityResult, which reads the picked contact's id, queries its phone and email rows
 * by that id and appends one address to the comma-separated list in the field. Activity fields
 * carry the values of one pick between steps and are reset at its end, and the field's own text is
 * the only list that survives from pick to pick.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Scroller;
import android.widget.Toast;

import com.miravik.footballapp.helpers.SQLiteHelper;

public class SendEmail extends Activity implements View.OnClickListener {

	EditText reciever;
	EditText body;
	Button send;
	View v;
	Button back;

	String menu_option = "";
	String seciliEmail = "";
	String emailids = "";
	String originalptdid = "";
	String originalpin = "";
	String name1 = "";
	String no = "";
	String email = "";
	String name = "";
	String ptdid = "";
	String pin = "";
	String result = "";

	/**
	 * The joined address list. Each pick starts it from the field's text and adds the picked
	 * address at the end.
	 */
	StringBuffer email_id = new StringBuffer();
	SQLiteHelper sqlHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android throws once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_send_email);

		
		reciever = (EditText) findViewById(R.id.toaddress);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		body = (EditText) findViewById(R.id.body);
		send = (Button) findViewById(R.id.sendemail);
		send.setOnClickListener(this);

		reciever.setOnClickListener(this);

		// With one line, a scroller and a scrolling movement method, a long address list scrolls
		// inside the field instead of making it grow.
		reciever.setScroller(new Scroller(this));
		reciever.setMaxLines(1);
		reciever.setVerticalScrollBarEnabled(true);
		reciever.setMovementMethod(new ScrollingMovementMethod());

		reciever.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Sets the mode for the whole window, and it is not reset when the field loses
					// focus.
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == reciever.getId()) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 1);
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		try {
			// Any result code other than OK, such as a cancelled pick, leaves the field as it is.
			// The request code is not checked.
			if (resultCode == Activity.RESULT_OK) {
				Uri contactData = data.getData();

				// managedQuery is deprecated, hence the suppression above. The activity manages
				// this cursor, so it is not closed here.
				Cursor cur = managedQuery(contactData, null, null, null, null);
				ContentResolver contect_resolver = getContentResolver();

				if (cur.moveToFirst()) {
					String id = cur
							.getString(cur
									.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

					Cursor phoneCur = contect_resolver.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?", new String[] { id }, null);

					Cursor emailCur = contect_resolver
							.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Email.CONTACT_ID
											+ " = ?", new String[] { id }, null);

					if (phoneCur.moveToFirst()) {
						name1 = phoneCur
								.getString(phoneCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

					
						no = phoneCur
								.getString(phoneCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

					}
					phoneCur.close();
					// With several email rows, the last one that holds an address wins. A contact
					// without one adds nothing.
					seciliEmail = null;
					// A null address row shows a toast and logs a warning, but the scan goes on
					// with the next row.
					while (emailCur.moveToNext()) {
						email = emailCur
								.getString(emailCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

						if (email != null) {
							seciliEmail = email;
						} else {
							Toast.makeText(this, "message", Toast.LENGTH_SHORT)
									.show();
							Log.w("Error: ", "message");
						}
					}
					email = seciliEmail;
					Log.e("Phone no & name & email : ", name1 + " : " + no
							+ ":" + email);
				

						Log.e("Email  before modified", email_id + "");
						// Each join starts from what the field shows now, so the user's edits are
						// kept. For example, field "A" and picked address "B" give "A,B". An empty
						// field gives just "B".
						email_id.setLength(0);
						email_id.append(reciever.getText().toString());
						if (email_id.length() > 0 && email != null) {
							email_id.append("," + email);
						} else if (email != null) {
							email_id.append(email);
						}

						Log.e("Email modified", email_id + "");

				

					reciever.setSelection(reciever.getText().length());
					reciever.setText(email_id);
					// Moves the cursor to the end of the new text so the last added address is in
					// view.
					reciever.setSelection(reciever.getText().length());

					name = null;
					no = null;
					seciliEmail = "xxx";
					emailCur.close();
				}

			}
		} catch (IllegalArgumentException e) {
			// Reached, for example, when getColumnIndexOrThrow finds no _ID column. This handler
			// and the general one below only log, so a failed pick leaves the field unchanged.
			e.printStackTrace();
			Log.e("IllegalArgumentException :: ", e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error :: ", e.toString());
		}
	}

	public void showTastyToast(View v) {

	}
}
