/*
 * Keeps a local SQLite database with three tables: userinfo for account details, rememberme for
 * username and password pairs, and userlogininfo for rank, points, balance and team figures. Each
 * insert method adds one row per call; nothing enforces unique usernames or uids, so repeated
 * calls leave duplicate rows. Reads return raw cursors, and updates pick rows by their uid column.
 * The tables are built in onCreate, which SQLiteOpenHelper runs only when the database file does
 * not yet exist.
 */
package com.miravik.footballapp.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteHelper extends SQLiteOpenHelper {
	public SQLiteHelper(Context context) {

		// SQLiteOpenHelper compares this version number with the one stored in the file to decide
		// whether to call onCreate or onUpgrade.
		super(context, "UserIdS.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every data column is TEXT, so amounts, points and balances are stored and returned as
		// strings; callers must parse them.
		db.execSQL("CREATE TABLE userinfo(id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "uid TEXT,name TEXT,password TEXT,email TEXT,mobile TEXT,"
				+ "city TEXT,country TEXT,isplaying TEXT,amount TEXT,transfers TEXT);");

		db.execSQL("CREATE TABLE rememberme(id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "username TEXT,password TEXT);");

		db.execSQL("CREATE TABLE userlogininfo(id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "rank TEXT,uid TEXT,name TEXT,balance TEXT,weekpoints TEXT,monthpoints TEXT,"
				+ "totalpoints TEXT,teamname TEXT,teamworth TEXT);");

		Log.v("AUTOHELP:", "TABLE CREATED");
	}

	/**
	 * The mobile column is not among the values put here, so it stays NULL in rows added by this
	 * method.
	 */
	public void insertUserInfoDetails(String uid, String name, String password,
			String email, String city, String country, String isplaying,
			String amount, String transfers) {

		ContentValues cv = new ContentValues();
		cv.put("uid", uid);
		cv.put("name", name);
		cv.put("password", password);
		cv.put("email", email);
		cv.put("city", city);
		cv.put("country", country);
		cv.put("isplaying", isplaying);
		cv.put("amount", amount);
		cv.put("transfers", transfers);

		// The first call to getWritableDatabase creates the file and triggers onCreate, so no
		// table exists before some method here has opened the database.
		SQLiteDatabase db = this.getWritableDatabase();
		db.insert("userinfo", null, cv);
		Log.e("login :", "VALUES INSERTED");
	}

	/**
	 * Rows written here are looked up by username in getRemember; several calls with the same
	 * username return several rows there.
	 */
	public void insertUserDetails(String username, String password) {
		ContentValues cv = new ContentValues();
		cv.put("username", username);
		cv.put("password", password);

		SQLiteDatabase db = this.getWritableDatabase();
		db.insert("rememberme", null, cv);
		Log.e("track :", "VALUES INSERTED");
	}

	public void insertUserLoginInfo(String rank, String uid, String name,
			String balance, String weekpoints, String monthpoints,
			String totalpoints, String teamname, String teamworth) {
		ContentValues cv = new ContentValues();
		cv.put("rank", rank);
		cv.put("name", name);
		cv.put("balance", balance);
		cv.put("weekpoints", weekpoints);
		cv.put("monthpoints", monthpoints);
		cv.put("totalpoints", totalpoints);
		cv.put("teamname", teamname);
		cv.put("teamworth", teamworth);
		cv.put("uid", uid);

		SQLiteDatabase db = this.getWritableDatabase();
		db.insert("userlogininfo", null, cv);
		Log.e("login :", "VALUES INSERTED");
	}

	/**
	 * The username is bound to the ? placeholder rather than concatenated into the SQL. The caller
	 * owns the cursor, must move it to a row before reading columns, and should close it.
	 */
	public Cursor getRemember(String username) {
		String selectQuery = "SELECT * FROM rememberme WHERE username=?";
		String[] args = { username };

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(selectQuery, args);
		return c;
	}

	/**
	 * Returns every row in the table, with no ORDER BY, so row order is not guaranteed.
	 */
	public Cursor getUserLoginInfo() {
		String selectQuery = "SELECT * FROM userlogininfo";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		return c;
	}

	/**
	 * Removes all userinfo rows; the returned cursor holds no rows.
	 */
	public Cursor deleteAll() {
		String deleteQuery = "Delete FROM userinfo";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(deleteQuery, null);
		// a raw query runs when its cursor is first moved
		c.moveToFirst();
		return c;
	}

	/**
	 * A null where clause deletes every row of userlogininfo; the userinfo and rememberme tables
	 * are untouched.
	 */
	public void DeleteUserInfo() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("userlogininfo", null, null);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Every row whose uid equals pastuid is overwritten, including the uid itself, so a new uid
	 * can replace the old one. The mobile column is not put here and keeps its stored value.
	 */
	public void UpdateUserInfo(String pastuid, String uid, String name,
			String password, String email, String city, String country,
			String isplaying, String amount, String transfers) {
		ContentValues cv = new ContentValues();
		cv.put("uid", uid);
		cv.put("name", name);
		cv.put("password", password);
		cv.put("email", email);
		cv.put("city", city);
		cv.put("country", country);
		cv.put("isplaying", isplaying);
		cv.put("amount", amount);
		cv.put("transfers", transfers);

		SQLiteDatabase db = this.getWritableDatabase();
		db.update("userinfo", cv, "uid=?", new String[] { String.valueOf(pastuid) });

	}
    
	/**
	 * Changes only teamworth and balance in rows matching userId. The returned count is 0 when no
	 * row matches and above 1 when duplicate uid rows exist.
	 */
	public int UpdateUserDetails(String userId,String teamwert,String budget){

	     	int i=0;
	     	ContentValues newValues = new ContentValues();
	     	newValues.put("teamworth", teamwert);
	     	newValues.put("balance", budget);
	     	
	     	
	     	SQLiteDatabase db = this.getWritableDatabase();
	        String where="uid"+"=?";
	        String[] whereArgs = new String[] {userId};
	        i = db.update("userlogininfo", newValues, where, whereArgs);
	        Log.d("result",i+"");
	        return i;
	    }

}
