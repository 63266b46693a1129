/*
 * Owns the SQLite file holding notice-center rows and creates its single table the first time the
 * file is opened. One shared helper instance serves every caller.
 */
package com.kakao.story.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kakao.story.application.GlobalApplication;
import com.kakao.story.log.Logger;

/**
 * 公告中心 List 儲存用 Database
 *
 */
public class AlertDatabase extends SQLiteOpenHelper {

	/** 實作 Singleton pattern 的 instance */
	private static AlertDatabase instance = null;


	/**
	 * private constructor.
	 *
	 * @param context 上下文
	 */
	private AlertDatabase(final Context context) {
		// Schema version 1; because onUpgrade does nothing, raising this number would leave an
		// existing table unchanged.
		super(context, "ALERT_LIST.db", null, 1);

		Logger.logDebugLine();
	}


	/**
	 * 實作 Singleton pattern 的 {@link AlertDatabase} getter.
	 *
	 * @return {@link AlertDatabase} 的 instance
	 */
	public static AlertDatabase getInstance() {
		if (instance == null) {
			synchronized (AlertDatabase.class) {

				if (instance != null)
					return instance;

				instance = new AlertDatabase(GlobalApplication.getInstance());
			}
		}

		return instance;
	}


	@Override
	public void onCreate(final SQLiteDatabase db) {

		Logger.logDebugLine();

		// Columns are declared in the order that AlertRepository.loadAlerts reads by index, 0 for
		// key_item_id through 6 for key_message, so reordering them here changes what each index
		// returns. The tabs are only whitespace inside the SQL.
		db.execSQL(""//
				+ "CREATE TABLE ALERT_CENTER_TABLE("//
				+ "\t key_item_id\t\t\t\t" + "TEXT PRIMARY KEY,"//
				+ "key_msg_type\t\t\t\t" + "TEXT,"//
				+ "key_article_id\t\t\t\t" + "TEXT,"//
				+ "key_profile_id\t\t\t\t" + "TEXT,"//
				+ "key_profile_thumb_path\t\t" + "TEXT,"//
				+ "key_profile_name\t\t\t" + "TEXT,"//
				+ "key_message\t\t\t\t" + "TEXT"//
				+ ");"//
				);
	}


	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

		Logger.logDebugLine();
	}
}
