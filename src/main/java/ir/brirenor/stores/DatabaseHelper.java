package ir.brirenor.stores;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the "BrireNor" database with the tables the ad loaders, MyReceiver and StoreLinks read.
 * hsa and hea are the mode columns: a row is shown in a mode when its column is 1.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "BrireNor", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String common = "id INTEGER PRIMARY KEY, pn TEXT, rc INTEGER, hsa INTEGER, hea INTEGER, delay INTEGER, hs TEXT";
		db.execSQL("CREATE TABLE myPopup (" + common + ", imgUrl TEXT, type INTEGER, title TEXT, content TEXT,"
				+ " positive TEXT, negative TEXT, hc TEXT, nc INTEGER)");
		db.execSQL("CREATE TABLE myDirect (" + common + ")");
		db.execSQL("CREATE TABLE myNotif (" + common + ", imgUrl TEXT, ticker TEXT, title TEXT, content TEXT,"
				+ " c_backgroundColor TEXT, c_titleColor TEXT, c_contentColor TEXT, c_titleSize INTEGER,"
				+ " c_contentSize INTEGER, hsd INTEGER, hsv INTEGER, hso INTEGER, hsc INTEGER, hc TEXT)");
		db.execSQL("CREATE TABLE myEvents (pn TEXT, pn_install TEXT, pn_remove TEXT)");
		db.execSQL("CREATE TABLE myExclude (id INTEGER PRIMARY KEY, pn TEXT, type TEXT)");
		db.execSQL("CREATE TABLE myApps (pname TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
