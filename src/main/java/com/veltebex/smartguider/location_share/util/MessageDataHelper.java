/*
 * Caches a signed-in user's messages, friends and nearby users in a local SQLite database and
 * reads them back as entity lists. Every row stores the owning username, so one database can hold
 * several accounts. Friend and nearby rows share one table and are told apart by a type column: 0
 * for friends, 1 for nearby users. Writes hold a static lock shared by all instances, while reads
 * query without it. Readers rebuild items by column position and fill in a district name from the
 * native ScApi lookup, and list readers return a single isNULL placeholder instead of an empty
 * list.
 */
package com.veltebex.smartguider.location_share.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.location_share.entity.FriendItem;
import com.veltebex.smartguider.location_share.entity.LocationShareMessageItem;
import com.veltebex.smartguider.location_share.entity.LocationShareUserItem;
import com.veltebex.smartguider.scstructs.SMG_Point;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MessageDataHelper 
{
	private MessageSQLiteHelper dbHelper;

	private SQLiteDatabase db;
	
	/**
	 * Static, so every instance serialises its writes and its database open on the same monitor,
	 * not just on its own handle.
	 */
	private static Object sqlite_locak = new Object();

	public MessageDataHelper(Context context) 
	{
		dbHelper = new MessageSQLiteHelper(context);
		// open the database.
		synchronized (sqlite_locak){
			// The handle is opened once and kept for the object's lifetime; every method uses it,
			// so nothing here works after close().
			db = dbHelper.getWritableDatabase();
		}

	}

	// close database.
	public void close() 
	{
		db.close();
		dbHelper.close();
	}
	
	public void deleteAllMessages(LocationShareUserItem myself)
	{
		synchronized (sqlite_locak) {
			db.delete(MessageSQLiteHelper.message_tableName, MessageSQLiteHelper.message_myname + "=?", new String[]{String.valueOf(myself.username)});
		}

	}
	
	public void deleteAllFriends(LocationShareUserItem myself)
	{
		synchronized (sqlite_locak) {
			// The type 0 filter limits the delete to friend rows, so this user's nearby rows (type
			// 1) survive.
			db.delete(MessageSQLiteHelper.friend_tableName, MessageSQLiteHelper.friend_myname + "=? and " + MessageSQLiteHelper.friend_type + "=" + 0, new String[]{String.valueOf(myself.username)});
		}

	}
	
	public void deleteAllNearbys(LocationShareUserItem myself)
	{
		synchronized (sqlite_locak) {
			// The type 1 filter limits the delete to nearby rows, so this user's friend rows (type
			// 0) are kept.
			db.delete(MessageSQLiteHelper.friend_tableName, MessageSQLiteHelper.friend_myname + "=? and " + MessageSQLiteHelper.friend_type + "=" + 1, new String[]{String.valueOf(myself.username)});
		}

	}	
	
	public void deleteMessageByID(int id)
	{
		synchronized (sqlite_locak) {
			// The id is joined into the SQL text rather than bound, and no owner filter is
			// applied, so the row is matched by message_uuid alone.
			db.delete(MessageSQLiteHelper.message_tableName, MessageSQLiteHelper.message_uuid + "=" + id, null);

		}
	}
	
	public void deleteMessageByTypeAndFriend(LocationShareUserItem myself, String friend, int type)
	{
		
		// The three placeholders are bound in order: owner, friend id, then type as text (type 3
		// becomes "3").
		String whereClause = MessageSQLiteHelper.message_myname +"=? and " + MessageSQLiteHelper.message_friendid + "=? and " + MessageSQLiteHelper.message_type +"=?";
		synchronized (sqlite_locak) {
			db.delete(MessageSQLiteHelper.message_tableName, whereClause, new String[]{myself.username, friend, "" + type});
		}
	}
	
	public void deleteFriendByID(int id)
	{
		synchronized (sqlite_locak) {
			db.delete(MessageSQLiteHelper.friend_tableName, MessageSQLiteHelper.friend_uuid
				+ "=" + id, null);
		}
	}
	
	/**
	 * Appends rows without clearing existing ones, unlike saveFriends, and ignores a null list.
	 * Each item's time must be non-null, because it is stored as epoch milliseconds that
	 * getAllMessages later parses back with Long.valueOf.
	 */
	public void saveMessages(List<LocationShareMessageItem> values, LocationShareUserItem myself)
	{
		if(values != null)
		{
			int size = values.size();
			// One ContentValues is reused for every row; all six keys are overwritten on each
			// pass, so no value carries over from the previous item.
			ContentValues cv = new ContentValues();
			synchronized (sqlite_locak) {
				for (int i = 0; i < size; i++) {
					LocationShareMessageItem value = values.get(i);
					cv.put(MessageSQLiteHelper.message_type, value.type);
					cv.put(MessageSQLiteHelper.message_time, value.time.getTime());
					cv.put(MessageSQLiteHelper.message_friendname, value.friendname);
					cv.put(MessageSQLiteHelper.message_content, value.message);
					cv.put(MessageSQLiteHelper.message_friendid, value.friendid);
					cv.put(MessageSQLiteHelper.message_myname, myself.username);
					db.insert(MessageSQLiteHelper.message_tableName, MessageSQLiteHelper.message_uuid, cv);
				}
			}
		}
		
	}
	
	/**
	 * Updates only the location fields of friend rows (type 0) that already exist for this owner,
	 * matched by friend id. Ids with no row are silently skipped, since update inserts nothing.
	 * is_located is forced to 1 whatever the item says, and a null list would throw.
	 */
	public void updateFriends(List<FriendItem> friendItems, LocationShareUserItem myself)
	{
		ContentValues cv = new ContentValues();
		
		// The placeholder order is type, id, owner, which must match the argument array built in
		// the loop.
		String whereClause = MessageSQLiteHelper.friend_type+"=?" + " and " +MessageSQLiteHelper.friend_id + "=?" + " and " + MessageSQLiteHelper.friend_myname + "=?";
		synchronized (sqlite_locak) {
			for(int i = 0; i < friendItems.size(); i++)
			{
				FriendItem friendItem = friendItems.get(i);
				cv.put(MessageSQLiteHelper.friend_longitude, friendItem.longitude);
				cv.put(MessageSQLiteHelper.friend_latitude, friendItem.latitude);
				cv.put(MessageSQLiteHelper.friend_is_located, 1);
				cv.put(MessageSQLiteHelper.friend_last_time, friendItem.lasttime);
				db.update(MessageSQLiteHelper.friend_tableName, cv, whereClause, new String[]{"0", "" +friendItem.id, String.valueOf(myself.username)});
			}
		}


	}
	
	/**
	 * Writes only color, privilege and alias. is_located is copied from privilege, so privilege
	 * false also stores the friend as not located.
	 */
	public void updateFriendByID(FriendItem friendItem, LocationShareUserItem myself)
	{
		ContentValues cv = new ContentValues();
		
		String whereClause = MessageSQLiteHelper.friend_type+"=?" + " and " +MessageSQLiteHelper.friend_id + "=?" + " and " + MessageSQLiteHelper.friend_myname + "=?";
				
		cv.put(MessageSQLiteHelper.friend_color, friendItem.color);
		cv.put(MessageSQLiteHelper.friend_privilege, friendItem.privilege?1:0);
		cv.put(MessageSQLiteHelper.friend_is_located, friendItem.privilege?1:0);
		cv.put(MessageSQLiteHelper.friend_alias, friendItem.alias);
		synchronized (sqlite_locak) {
			db.update(MessageSQLiteHelper.friend_tableName, cv, whereClause, new String[]{"0", "" +friendItem.id, String.valueOf(myself.username)});
		}

	}
	
	/**
	 * Replaces this user's whole friend set: the existing friend rows are deleted in their own
	 * locked step, then the new list is inserted. It also changes the caller's items, setting
	 * isLocated and address from the district lookup before each row is written.
	 */
	public void saveFriends(List<FriendItem> friendItems, LocationShareUserItem myself)
	{
		if(friendItems != null)
		{
			deleteAllFriends(myself);
			int size = friendItems.size();
			ContentValues cv = new ContentValues();
			SMG_Point currentPoint = new SMG_Point();
			synchronized (sqlite_locak) {
				for (int i = 0; i < size; i++) {
					FriendItem friendItem = friendItems.get(i);
					currentPoint.m_lLongitude = friendItem.longitude;
					currentPoint.m_lLatitude = friendItem.latitude;
					// A district code of 0 means no district was found for the point. In that case
					// the item is stored as not located and its address field is left unchanged.
					int friendCode = ScApi.JniScGetDistrictCode(currentPoint);
					if (friendCode != 0) {
						friendItem.isLocated = true;
						friendItem.address = ScApi.JniScGetDistrictFullName(friendCode).trim();
					} else {
						friendItem.isLocated = false;
					}
					cv.put(MessageSQLiteHelper.friend_myname, myself.username);
					cv.put(MessageSQLiteHelper.friend_type, 0);
					cv.put(MessageSQLiteHelper.friend_id, friendItem.id);
					cv.put(MessageSQLiteHelper.friend_name, friendItem.name);
					cv.put(MessageSQLiteHelper.friend_alias, friendItem.alias);
					cv.put(MessageSQLiteHelper.friend_privilege, friendItem.privilege ? 1 : 0);
					cv.put(MessageSQLiteHelper.friend_is_located, friendItem.isLocated ? 1 : 0);
					cv.put(MessageSQLiteHelper.friend_color, friendItem.color);
					cv.put(MessageSQLiteHelper.friend_longitude, friendItem.longitude);
					cv.put(MessageSQLiteHelper.friend_latitude, friendItem.latitude);
					cv.put(MessageSQLiteHelper.friend_distance, friendItem.distance);
					cv.put(MessageSQLiteHelper.friend_last_time, friendItem.lasttime);
					db.insert(MessageSQLiteHelper.friend_tableName, MessageSQLiteHelper.friend_uuid, cv);
				}
			}
		}
		
	}
	
	/**
	 * Works like saveFriends but with type 1. No district lookup is done, so isLocated is stored
	 * exactly as the caller supplied it.
	 */
	public void saveNearbys(List<FriendItem> friendItems, LocationShareUserItem myself)
	{
		if(friendItems != null)
		{
			deleteAllNearbys(myself);
			int size = friendItems.size();
			ContentValues cv = new ContentValues();
			synchronized (sqlite_locak) {
				for (int i = 0; i < size; i++) {
					FriendItem friendItem = friendItems.get(i);
					cv.put(MessageSQLiteHelper.friend_myname, myself.username);
					cv.put(MessageSQLiteHelper.friend_type, 1);
					cv.put(MessageSQLiteHelper.friend_id, friendItem.id);
					cv.put(MessageSQLiteHelper.friend_name, friendItem.name);
					cv.put(MessageSQLiteHelper.friend_alias, friendItem.alias);
					cv.put(MessageSQLiteHelper.friend_privilege, friendItem.privilege ? 1 : 0);
					cv.put(MessageSQLiteHelper.friend_is_located, friendItem.isLocated ? 1 : 0);
					cv.put(MessageSQLiteHelper.friend_color, friendItem.color);
					cv.put(MessageSQLiteHelper.friend_longitude, friendItem.longitude);
					cv.put(MessageSQLiteHelper.friend_latitude, friendItem.latitude);
					cv.put(MessageSQLiteHelper.friend_distance, friendItem.distance);
					cv.put(MessageSQLiteHelper.friend_last_time, friendItem.lasttime);
					db.insert(MessageSQLiteHelper.friend_tableName, MessageSQLiteHelper.friend_uuid, cv);
				}
			}
		}

	}

	/**
	 * With a null projection the query returns every column, so positions 3 to 12 are assumed to
	 * follow the table's column order. Every item is marked isFriend. Unlike getFriendByID, the
	 * stored isLocated flag is kept, and an address is added only when that flag is set and the
	 * lookup finds a district.
	 */
	public List<FriendItem> getAllFriends(LocationShareUserItem myself)
	{
		List<FriendItem> items = new ArrayList<FriendItem>();

		Cursor cursor = db.query(MessageSQLiteHelper.friend_tableName,
				null, MessageSQLiteHelper.friend_myname + "=? and " + MessageSQLiteHelper.friend_type + "=" + 0, new String[]{String.valueOf(myself.username)}, null,
				null, null);
		// On an empty cursor, moveToFirst leaves isAfterLast true, so the loop does not run.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			FriendItem item = new FriendItem();
			//uuid
			item.uuid = cursor.getInt(0);
			//id
			item.id = cursor.getInt(3);
			//name
			item.name = cursor.getString(4);
			//alias
			item.alias = cursor.getString(5);
			//privileage
			item.privilege = cursor.getInt(6) == 1;
			//isLocated
			item.isLocated = cursor.getInt(7) == 1;
			//color
			item.color = cursor.getInt(8);
			//longitude
			item.longitude = cursor.getInt(9);
			//latitude
			item.latitude = cursor.getInt(10);
			//distance
			item.distance = cursor.getInt(11);
			//lasttime
			item.lasttime = cursor.getInt(12);
			//isFriend
			item.isFriend = true;
			
			SMG_Point currentPoint = new SMG_Point();
			currentPoint.m_lLongitude = item.longitude;
			currentPoint.m_lLatitude = item.latitude;
			int friendCode = ScApi.JniScGetDistrictCode(currentPoint);
			if(item.isLocated)
			{
				if(friendCode != 0)
				{
					item.address = ScApi.JniScGetDistrictFullName(friendCode).trim();
				}
			}
				
			items.add(item);
			cursor.moveToNext();
		}

		// make sure to close the cursor
		cursor.close();
		
		// Never returns an empty list. Callers test get(0).isNULL to detect "no friends", as
		// getAllNearbys does.
		if(items.size() == 0)
		{
			FriendItem item = new FriendItem();
			item.isNULL = true;
			items.add(item);
		}
		
		return items;
	}
	
	/**
	 * Returns null when no row matches; if several match, the last one read wins. isLocated is
	 * recomputed from the district lookup, overriding the stored flag, and isFriend is not set.
	 */
	public FriendItem getFriendByID(LocationShareUserItem myself, int id)
	{

		Cursor cursor = db.query(MessageSQLiteHelper.friend_tableName,
				null, MessageSQLiteHelper.friend_myname + "=? and " + MessageSQLiteHelper.friend_type + "=" + 0 + 
				" and " + MessageSQLiteHelper.friend_id + "=" + id, new String[]{String.valueOf(myself.username)}, null,
				null, null);
		cursor.moveToFirst();
		
		FriendItem item = null;
		while (!cursor.isAfterLast()) {
			item = new FriendItem();
			//uuid
			item.uuid = cursor.getInt(0);
			//id
			item.id = cursor.getInt(3);
			//name
			item.name = cursor.getString(4);
			//alias
			item.alias = cursor.getString(5);
			//privileage
			item.privilege = cursor.getInt(6) == 1;
			//isLocated
			item.isLocated = cursor.getInt(7) == 1;
			//color
			item.color = cursor.getInt(8);
			//longitude
			item.longitude = cursor.getInt(9);
			//latitude
			item.latitude = cursor.getInt(10);
			//distance
			item.distance = cursor.getInt(11);
			//lasttime
			item.lasttime = cursor.getInt(12);
			
			SMG_Point currentPoint = new SMG_Point();
			currentPoint.m_lLongitude = item.longitude;
			currentPoint.m_lLatitude = item.latitude;
			int friendCode = ScApi.JniScGetDistrictCode(currentPoint);
			if (friendCode != 0) {
				item.isLocated = true;
				item.address = ScApi.JniScGetDistrictFullName(friendCode).trim();
			} else {
				item.isLocated = false;
			}
			
			cursor.moveToNext();
		}

		// make sure to close the cursor
		cursor.close();
		
		return item;
	}
	
	public List<LocationShareMessageItem> getAllMessages(LocationShareUserItem myself)
	{
		List<LocationShareMessageItem> items = new ArrayList<LocationShareMessageItem>();

		// Sorting by time DESC returns the newest messages first.
		Cursor cursor = db.query(MessageSQLiteHelper.message_tableName,
				null, MessageSQLiteHelper.message_myname + "=?", new String[]{String.valueOf(myself.username)}, null,
				null, MessageSQLiteHelper.message_time + " DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			LocationShareMessageItem item = new LocationShareMessageItem();
			//id
			item.id = cursor.getInt(0);
			//type
			item.type = cursor.getInt(1);
			//time
			String time = cursor.getString(2);
			// The time column is read as text and parsed as epoch milliseconds; a non-numeric
			// value throws NumberFormatException.
			item.time = new Date(Long.valueOf(time));
			//friendname
			item.friendname = cursor.getString(3);
			//message
			item.message = cursor.getString(4);
			//friendid
			item.friendid = cursor.getString(5);
			
			items.add(item);
			cursor.moveToNext();
		}

		// make sure to close the cursor
		cursor.close();
		
		if(items.size() == 0)
		{
			LocationShareMessageItem item = new LocationShareMessageItem();
			item.isNULL = true;
			items.add(item);
		}
		
		return items;
	}
	
	/**
	 * Merges nearby rows with the friend list. For each nearby id that appears in this user's
	 * friends, isFriend is true only if that friend's stored isLocated is set. For example, nearby
	 * id 42 matching a friend 42 stored with is_located 0 gets isFriend false. Ids not in the
	 * friend list keep FriendItem's default.
	 */
	public List<FriendItem> getAllNearbys(LocationShareUserItem myself)
	{
		List<FriendItem> tempFriends = getAllFriends(myself);
		HashMap<Integer, FriendItem> friendsHashMap = new HashMap<Integer, FriendItem>();
		
		// getAllFriends never returns an empty list, so get(0) cannot fail; this check skips the
		// isNULL placeholder so it is not put in the map.
		if(!tempFriends.get(0).isNULL)
		{
			int size = tempFriends.size();
			for(int i = 0; i < size; i++)
			{
				FriendItem element = tempFriends.get(i);
				friendsHashMap.put(element.id, element);
			}
		}
		
		
		List<FriendItem> items = new ArrayList<FriendItem>();

		Cursor cursor = db.query(MessageSQLiteHelper.friend_tableName,
				null, MessageSQLiteHelper.friend_myname + "=? and " + MessageSQLiteHelper.friend_type + "=" + 1, new String[]{String.valueOf(myself.username)}, null,
				null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			FriendItem item = new FriendItem();

			//uuid
			item.uuid = cursor.getInt(0);
			//id
			item.id = cursor.getInt(3);
			//name
			item.name = cursor.getString(4);
			//alias
			item.alias = cursor.getString(5);
			//privileage
			item.privilege = cursor.getInt(6) == 1;
			//isLocated
			item.isLocated = cursor.getInt(7) == 1;
			//color
			item.color = cursor.getInt(8);
			//longitude
			item.longitude = cursor.getInt(9);
			//latitude
			item.latitude = cursor.getInt(10);
			//distance
			item.distance = cursor.getInt(11);
			//lasttime
			item.lasttime = cursor.getInt(12);
			
			SMG_Point currentPoint = new SMG_Point();
			currentPoint.m_lLongitude = item.longitude;
			currentPoint.m_lLatitude = item.latitude;
			int friendCode = ScApi.JniScGetDistrictCode(currentPoint);
			if (friendCode != 0) {
				item.isLocated = true;
				item.address = ScApi.JniScGetDistrictFullName(friendCode).trim();
			} else {
				item.isLocated = false;
			}
			// Friends are looked up by server id, not uuid, because friend and nearby rows for the
			// same person have different uuids.
			FriendItem temp = friendsHashMap.get(item.id);
			
			if(temp != null)
			{
				item.isFriend = true;
				if(!temp.isLocated)
					item.isFriend = false;
			}
			
			items.add(item);
			cursor.moveToNext();
		}

		// make sure to close the cursor
		cursor.close();
		
		if(items.size() == 0)
		{
			FriendItem item = new FriendItem();
			item.isNULL = true;
			items.add(item);
		}
		
		return items;
	}
}
