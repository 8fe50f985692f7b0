/*
 * Picks one direct ad entry, waits for its delay on a background thread, then starts MyActivity
 * with the entry's package name and hs value. The constructor loads the entry from one of two
 * sources. In "hoa" mode it reads the JSON saved under the "message" preference. Otherwise it
 * takes the first myDirect row with rc>0 from the BrireNor database. It then passes the name
 * through StoreLinks.resolveExclusion and executes the task itself. An empty package name means
 * nothing was found, and both the sleep and the launch are skipped.
 */
package ir.brirenor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import ir.brirenor.stores.StoreLinks;

import org.json.JSONArray;
import org.json.JSONObject;

public class DirectAdTask extends AsyncTask
{
	private Context context;
	private String packageName;
	private String mode;
	private int delay;
	private String hs;

	public DirectAdTask(Context context, String mode)
	{
		this.mode = mode;
		this.context = context;
		if (mode.equals("hoa")){loadDirectFromPrefs();}
		else{loadDirectFromDb(mode);}
		// The exclusion check runs only for a found entry; an empty name stays empty and
		// suppresses the launch later.
		if (!packageName.equals("")) {packageName = StoreLinks.resolveExclusion(context,packageName,mode,"myDirect");}
		// Execution starts here, so constructing the object is enough to run it; the single empty
		// string argument is never read.
		execute(new String[]{""});
	}

	private void launchActivity()
	{
		try 
        {
        	// Only database entries consume a reference count; "hoa" entries come from preferences
        	// and are not counted.
        	if (!mode.equals("hoa"))
        	{
        		StoreLinks.decrementReferenceCount(context,packageName,"myDirect");
        	}
        	Intent intent = new Intent(context, MyActivity.class);
            // NEW_TASK is required because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pn",packageName);
            intent.putExtra("isDirect", true);
            intent.putExtra("hs",hs);
            context.startActivity(intent);
		} catch (Exception e) {}
	}

	private void loadDirectFromPrefs()
	{
		try
		{
			// Reset first so that any parse failure leaves no ad selected.
			packageName = "";
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String response = prefs.getString("message", "" );
			JSONObject jo = new JSONObject(response);
			JSONArray vActArray = jo.getJSONArray("myDirect");
			for (int i=0; i<vActArray.length(); i++) 
            {
            	JSONObject jo2=vActArray.getJSONObject(i);
            	// Entries whose InApp value is "1" are skipped; the first other entry wins and
            	// ends the loop.
            	if (!jo2.getString("InApp").equals("1"))
            	{
            		packageName = jo2.getString("pn");
            		delay = Integer.parseInt(jo2.getString("delay"));
            		hs = jo2.getString("hs");
            		break;		
            	}
            }
		} catch (Exception e) {}
	}

	private void loadDirectFromDb(String mode)
	{
		try
		{
			packageName = "";
			SQLiteDatabase db = context.openOrCreateDatabase("BrireNor",0, null);
			String selectQuery;
			// A non-empty mode is used as a column name, so for mode "x" only rows with x=1
			// qualify; the lowest id is taken.
			if (mode.equals("")){selectQuery = "select * from myDirect  where  rc>0 ORDER BY id";}
			else{selectQuery = "select * from myDirect  where " + mode + "=1 and rc>0 ORDER BY id";}
			Cursor cur = db.rawQuery(selectQuery, null);
			if (cur.moveToFirst()) 
			{
				packageName = cur.getString(cur.getColumnIndex("pn"));
				delay = cur.getInt(cur.getColumnIndex("delay"));
				hs = cur.getString(cur.getColumnIndex("hs"));
			}
			if (cur!=null){cur.close();}
			if (db!=null){db.close();}
		} catch (Exception e) {e.printStackTrace();}
	}
	
	protected String waitBeforeShow(String... params) 
	{
		try 
        {
			// Delay is in seconds, e.g. 5 sleeps 5000 ms on the background thread.
			if (!packageName.equals("")) {Thread.sleep((delay)*1000);}
		} catch (Exception e) {}
		return null;
	}

    protected void showIfReady(String result) 
    {
    	super.onPostExecute(result);
		try 
        {
			// Runs on the UI thread after the sleep.
			if (!packageName.equals("")) 
			{
				launchActivity();
				
			} 
		} catch (Exception e) {}
    }

	/**
	 * The constructor passes a String array, so the cast back to String[] holds.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return waitBeforeShow((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showIfReady((String)result);
	}
}
