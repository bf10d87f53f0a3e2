/*
 * Answers contact queries under the contacts authority from a static list: register replaces the
 * rows and installs the provider through Robolectric, and query returns a one-row cursor with _id,
 * display_name and data1 for the requested contact.
 */
package com.miravik.BLF;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The device's contacts, for tests: rows are (name, e-mail), a contact's id is its index + 1.
 */
public class Contacts extends ContentProvider {

	static final List<String[]> rows = new ArrayList<String[]>();

	static void register(String[]... contacts) {
		rows.clear();
		for (String[] contact : contacts) rows.add(contact);
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	static Uri contact(int id) {
		return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "" + id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// The id comes from the first selection argument when there is one, else from the URI's
		// last segment; contact(2) therefore yields the second registered row, and an id past the
		// list throws IndexOutOfBoundsException.
		String id = args == null ? uri.getLastPathSegment() : args[0];
		String[] row = rows.get(Integer.parseInt(id) - 1);
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "display_name", "data1" });
		// A path ending in "phones" gets a fixed number in data1 instead of the row's e-mail.
		cursor.addRow(new Object[] { id, row[0], uri.getPath().endsWith("phones") ? "0151 000000" : row[1] });
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
