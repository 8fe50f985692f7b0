/*
 * Handles package added and removed broadcasts by looking up the package name in the myEvents
 * table of the BrireNor database. When a row matches, the code in its pn_install or pn_remove
 * column is reported through StoreLinks.trackViewClick, but only if StoreLinks.refreshMyApps
 * returns true. Exceptions are swallowed so a bad broadcast or database error does not crash the
 * receiver.
 */
package ir.brirenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import ir.brirenor.stores.StoreLinks;

public class MyReceiver extends BroadcastReceiver 
{

	 private String extractPackageName(Intent intent) {
	        Uri data = intent.getData();
	        // For a URI like package:com.example.app the scheme-specific part is com.example.app;
	        // with no data the name is empty.
	        return data == null ? "" : data.getSchemeSpecificPart();
	    }

	    private void handlePackageAdded(Context context, String packageName) {
	        SQLiteDatabase db = context.openOrCreateDatabase("BrireNor", 0, null);
	        String selectQuery = "select * from myEvents  where pn=?";
	        // The name is bound as a parameter; only the first matching row is used.
	        Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(packageName)});
	        if (cur.moveToFirst()) {
	            String eventCode = cur.getString(cur.getColumnIndex("pn_install"));
	            try {
	                if (StoreLinks.refreshMyApps(context)) {
	                    StoreLinks.trackViewClick(context, eventCode);
	                }
	            } catch (Exception e) {}
	        }
	        if (cur != null) cur.close();
	        if (db != null) db.close();
	    }

	    private void handlePackageRemoved(Context context, String packageName) {
	        SQLiteDatabase db = context.openOrCreateDatabase("BrireNor", 0, null);
	        String selectQuery = "select * from myEvents  where pn=?";
	        Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(packageName)});
	        if (cur.moveToFirst()) {
	            // Same flow as an install, but reads the removal event code.
	            String eventCode = cur.getString(cur.getColumnIndex("pn_remove"));
	            try {
	                if (StoreLinks.refreshMyApps(context)) {
	                    StoreLinks.trackViewClick(context, eventCode);
	                }
	            } catch (Exception e) {}
	        }
	        if (cur != null) cur.close();
	        if (db != null) db.close();
	    }


    @Override
    public void onReceive(Context context, Intent intent) 
    {
    	 try {
             String action = intent.getAction();
             String packageName = extractPackageName(intent);

             // A null action throws here and the outer catch absorbs it; actions other than added
             // and removed are ignored.
             if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED)) {
                 handlePackageAdded(context, packageName);
             } else if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_REMOVED)) {
                 handlePackageRemoved(context, packageName);
             }
         } catch (Exception e) {}
    }
}
