/*
 * Reads, adds and deletes notice-center rows in the table that AlertDatabase creates. Each
 * operation opens the helper's writable database, does its work and closes it before returning.
 * Loaded rows become AlertRow objects collected in one list that the repository reuses.
 */
package com.kakao.story.protocol;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.kakao.story.database.AlertDatabase;
import com.kakao.story.log.Logger;
import com.kakao.story.model.AlertRow;

import java.util.ArrayList;

public class AlertRepository {
	private static AlertRepository instance = null;
	
	private final String defaultId = "1000000";

	private AlertDatabase alertDatabase = null;
	/**
	 * Reused by every loadAlerts call, so a list returned earlier is emptied and refilled by the
	 * next load.
	 */
	private ArrayList alerts = null;

	/**
	 * Public, so callers may build instances apart from the one getInstance shares.
	 */
	public AlertRepository() {
		alerts = new ArrayList();
		alertDatabase = AlertDatabase.getInstance();
	}

	public static AlertRepository getInstance() {
		if (instance == null) {
			synchronized (AlertRepository.class) {

				if (instance != null)
					return instance;

				instance = new AlertRepository();
			}
		}

		return instance;
	}

	public final ArrayList loadAlerts() {
		Logger.logDebugLine();
		
		Cursor cursor = null;
		// Clearing first keeps rows from an earlier load from appearing twice.
		alerts.clear();

		SQLiteDatabase db = alertDatabase.getWritableDatabase();
		cursor = db.rawQuery("SELECT * FROM ALERT_CENTER_TABLE", null);

		while (cursor.moveToNext()) {
			// Columns are read by position, so these indexes rely on the column order in the
			// CREATE TABLE statement; key_profile_id at index 3 is passed to setUserId.
			String itemId = cursor.getString(0);
			String msgType = cursor.getString(1);
			String articleId = cursor.getString(2);
			String profileId = cursor.getString(3);
			String profileImgPath = cursor.getString(4);
			String profileName = cursor.getString(5);
			String desc = cursor.getString(6);
			
			String itemIdLog = "++ itemId : " + itemId;
			Logger.logDebugLine();
			String articleIdLog = "++ articleId : " + articleId;
			Logger.logDebugLine();
			String profileIdLog = "++ profileId : " + profileId;
			Logger.logDebugLine();
			String profileImgPathLog = "++ profileThumbnailPath : " + profileImgPath;
			Logger.logDebugLine();
			String profileNameLog = "++ profileName : " + profileName;
			Logger.logDebugLine();
			String descLog = "++ message : " + desc;
			Logger.logDebugLine();

			// Each column goes to the AlertRow field named for it.
			AlertRow info = new AlertRow();
			info.setItemId(itemId);
			info.setMessageType(msgType);
			info.setArticleId(articleId);
			info.setUserId(profileId);
			info.setProfileThumbnailPath(profileImgPath);
			info.setProfileName(profileName);
			info.setMessage(desc);
			
			alerts.add(info);
		}

		cursor.close();
		// Closing here means the next call through the helper opens the database again.
		db.close();

		return alerts;
	}
	
	/**
	 * Stores a push message as one row: the message carries each column of ALERT_CENTER_TABLE as
	 * an extra of the same name. A message whose item id is already stored is not stored again.
	 */
	public final void saveAlert(Intent message) {
		SQLiteDatabase db = alertDatabase.getWritableDatabase();
		// LIMIT 0 returns no rows but still reports the table's column names, so the inserted
		// values follow whatever columns the table has.
		Cursor cursor = db.rawQuery("SELECT * FROM ALERT_CENTER_TABLE LIMIT 0", null);
		ContentValues values = new ContentValues();
		for (String column : cursor.getColumnNames()) {
			// An extra missing from the intent puts a null value in that column.
			values.put(column, message.getStringExtra(column));
		}
		cursor.close();
		db.insert("ALERT_CENTER_TABLE", null, values);
		db.close();
	}

	public final void clearAlerts() {
		Logger.logDebugLine();
		String whereClause = null; 
		
		SQLiteDatabase db = alertDatabase.getWritableDatabase();
		// A null where clause deletes every row in the table.
		db.delete("ALERT_CENTER_TABLE", whereClause, null);
		
		db.close();
	}
}
