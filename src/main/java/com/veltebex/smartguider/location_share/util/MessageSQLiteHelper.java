/*
 * Defines the SQLite schema for a local database holding chat messages and a friend list, and
 * creates or rebuilds it through the SQLiteOpenHelper lifecycle. The constructor assembles one
 * CREATE TABLE statement per table from the column-name constants, and onCreate later runs both.
 * onUpgrade drops the two tables and runs onCreate again. Table and column names are public static
 * fields, so they serve as the shared names for any query against this database.
 */
package com.veltebex.smartguider.location_share.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageSQLiteHelper extends SQLiteOpenHelper {
	public static String message_tableName = "t_messages";
	public static String friend_tableName = "t_friend";
	public static String dbName = "message.db";
	/**
	 * Passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade on an existing
	 * database, which discards every stored row.
	 */
	private static int dbVersion = 1;

	public static String message_uuid = "c_uuid";
	public static String message_type = "c_type";
	public static String message_time = "c_time";
	public static String message_friendname = "c_friend_name";
	public static String message_content = "c_content";
	public static String message_friendid = "c_friend_id";
	public static String message_myname = "c_my_name";

	public static String friend_uuid = "c_friend_uuid";
	public static String friend_myname = "c_friend_myname";
	public static String friend_type = "c_friend_type";
	public static String friend_id = "c_friend_id";
	public static String friend_name = "c_friend_name";
	public static String friend_alias = "c_friend_alias";
	public static String friend_privilege = "c_friend_privilege";
	public static String friend_is_located = "c_friend_is_located";
	public static String friend_color = "c_friend_color";
	public static String friend_longitude = "c_longitude";
	public static String friend_latitude = "c_latitude";
	public static String friend_distance = "c_distance";
	public static String friend_last_time = "c_last_time";

	public static final int FLAG_FALSE = 0;
	public static final int FLAG_TRUE = 1;
	public static final int USER_TYPE_FRIEND = 0;
	public static final int USER_TYPE_NEARBY = 1;

	/**
	 * Built in the constructor, so the SQL text already exists when the framework first opens the
	 * database and calls onCreate.
	 */
	public StringBuffer msg_sql = new StringBuffer();
	public StringBuffer friend_sql;

	public MessageSQLiteHelper(Context context) {
		super(context, dbName, null, dbVersion);
		msg_sql.append("CREATE TABLE IF NOT EXISTS " + message_tableName);
		msg_sql.append("(");
		// An integer primary key column is an alias of the SQLite rowid, so an insert that leaves
		// it out gets a value assigned automatically.
		msg_sql.append(message_uuid + " integer primary key,");
		msg_sql.append(message_type + " integer,");
		msg_sql.append(message_time + " varchar,");
		msg_sql.append(message_friendname + " varchar,");
		msg_sql.append(message_content + " varchar,");
		// 区分对话联系人
		msg_sql.append(message_friendid + " varchar,");
		// 区分对话人
		msg_sql.append(message_myname + " varchar");
		msg_sql.append(" )");

		friend_sql = new StringBuffer();
		friend_sql.append("CREATE TABLE IF NOT EXISTS " + friend_tableName);
		friend_sql.append("(");
		friend_sql.append(friend_uuid + " integer primary key,");
		// 区分好友持有人
		friend_sql.append(friend_myname + " varchar,");
		friend_sql.append(friend_type + " integer,");
		friend_sql.append(friend_id + " integer,");
		friend_sql.append(friend_name + " varchar,");
		friend_sql.append(friend_alias + " varchar,");
		friend_sql.append(friend_privilege + " integer,");
		friend_sql.append(friend_is_located + " integer,");
		friend_sql.append(friend_color + " integer,");
		friend_sql.append(friend_longitude + " integer,");
		friend_sql.append(friend_latitude + " integer,");
		friend_sql.append(friend_distance + " integer,");
		friend_sql.append(friend_last_time + " integer");
		friend_sql.append(" )");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both statements use IF NOT EXISTS, so running them against a database that already has
		// these tables leaves the tables untouched.
		db.execSQL(msg_sql.toString());
		db.execSQL(friend_sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No data survives an upgrade: both tables are dropped whatever the old and new versions
		// are, then recreated empty.
		db.execSQL("DROP TABLE IF EXISTS " + message_tableName);
		db.execSQL("DROP TABLE IF EXISTS " + friend_tableName);
		onCreate(db);
	}

}
