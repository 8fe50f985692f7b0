/*
 * Loads one popup ad, fetches its image after a delay on a background thread, then starts
 * MyActivity as a popup with the ad's texts, type and flags as extras. The constructor loads from
 * the "message" preference JSON in "hoa" mode or from the first myPopup row with rc>0 otherwise.
 * It then applies StoreLinks.resolveExclusion and executes itself. The picture goes into static
 * fields: DialogExit.movie or DialogExit.image in "hea" mode, MyActivity.movie or MyActivity.image
 * otherwise. A URL containing ".gif" is decoded as a Movie rather than a Bitmap. In "hea" mode no
 * activity is started.
 */
package ir.brirenor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import ir.brirenor.main.DialogExit;
import ir.brirenor.stores.StoreLinks;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopupAdTask extends AsyncTask
{

	private Context context;
	private String packageName;
	private String imageUrl;
	private int delay;
	private int type;
	private String title;
	private String content;
	private String positive;
	private String negative;
	private String customCode;
	private String hsCode;
	/**
	 * True when the nc value is 1; sent as the nc extra.
	 */
	private boolean notCancelable;
	/**
	 * Starts as the caller's mode, but loadFromDb may change it to "hsa" or "hea", which decides
	 * where the image goes and whether the popup starts.
	 */
	private String mode;

	public PopupAdTask(Context context,String mode)
	{
		this.context = context;
		this.mode = mode;
		if (mode.equals("hoa")){loadFromPrefs();}
		else{loadFromDb(mode);}
		if (!packageName.equals("")) {packageName = StoreLinks.resolveExclusion(context,packageName,mode,"myPopup");}
		execute(new String[]{""});
	}

	private void launchPopup()
	{
		// A "hea" ad only preloads its image for DialogExit and is not launched here.
		if (!mode.equals("hea"))
		{
			try 
			{
				Intent intent = new Intent(this.context, MyActivity.class);
				// NEW_TASK is required because the context may not be an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            intent.putExtra("pn",packageName);
	            intent.putExtra("isPopup", true);
	            intent.putExtra("title", title);
	            intent.putExtra("type", type);
	            intent.putExtra("content", content);
	            intent.putExtra("positive", positive);
	            intent.putExtra("negative", negative);
	            intent.putExtra("hc",customCode);
	            intent.putExtra("hs",hsCode);
	            intent.putExtra("nc",notCancelable);
	            context.startActivity(intent);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads in 1024-byte chunks until read returns -1; an IOException ends the loop and returns
	 * what was read so far, so a broken download gives a truncated array instead of an exception.
	 */
	private static byte[] readAllBytes(InputStream inputStream)
	 {
	
	    final int bufLen = 1024;
	    byte[] buf = new byte[bufLen];
	    int readLen;
	    ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bufLen);

	    try {
	        while ((readLen = inputStream.read(buf)) >= 0) {
	            outputStream.write(buf, 0, readLen);
	        }
	    } catch (IOException e) {}

	    return outputStream.toByteArray();
	}

	private void loadFromPrefs()
    {
        try
        {
			packageName = "";
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String response = prefs.getString("message", "" );
			JSONObject jo = new JSONObject(response);
            JSONArray vActArray = jo.getJSONArray("myPopup");
            for (int i=0; i<vActArray.length(); i++) 
            {
            	JSONObject jo2=vActArray.getJSONObject(i);
            	// Entries whose InApp value is "1" are skipped; the first other entry is loaded
            	// and ends the loop.
            	if (!jo2.getString("InApp").equals("1"))
            	{
            		packageName = jo2.getString("pn");
            		delay = Integer.parseInt(jo2.getString("delay"));
            		hsCode = jo2.getString("hs");
	        		this.packageName= jo2.getString("pn");
	        		this.imageUrl = jo2.getString("imgUrl");
	        		this.delay = Integer.parseInt(jo2.getString("delay"));
	        		this.type = Integer.parseInt(jo2.getString("type"));
	        		this.title = jo2.getString("title");
	        		this.content = jo2.getString("content");
	        		this.positive = jo2.getString("positive");
	        		this.negative = jo2.getString("negative");
	        		customCode = jo2.getString("hc");
	        		hsCode = jo2.getString("hs");
	        		// A non-numeric nc throws, and the catch clears packageName so no popup runs.
	        		notCancelable = Integer.parseInt(jo2.getString("nc"))==1;
            		break;		
            	}
            }
        } catch (Exception e) {packageName = "";}
    }

	private void loadFromDb(String mode)
	{
		try 
		{
			packageName = "";
			SQLiteDatabase db = context.openOrCreateDatabase("BrireNor",0, null);
			String selectQuery;
			// Both branches build the same query, so the caller's mode does not filter rows; the
			// row's own hsa and hea columns set the mode below.
			if (mode.equals("")){selectQuery = "select * from myPopup  where  rc>0 ORDER BY id";}
			else{selectQuery = "select * from myPopup  where  rc>0 ORDER BY id";}
			Cursor cur = db.rawQuery(selectQuery, null);
			if (cur.moveToFirst()) 
			{
				packageName = cur.getString(cur.getColumnIndex("pn"));
	    		this.imageUrl = cur.getString(cur.getColumnIndex("imgUrl"));
	    		this.delay = cur.getInt(cur.getColumnIndex("delay"));
	    		this.type = cur.getInt(cur.getColumnIndex("type"));
	    		this.title = cur.getString(cur.getColumnIndex("title"));
	    		this.content = cur.getString(cur.getColumnIndex("content"));
	    		this.positive = cur.getString(cur.getColumnIndex("positive"));
	    		this.negative = cur.getString(cur.getColumnIndex("negative"));
	    		customCode = cur.getString(cur.getColumnIndex("hc"));
	    		hsCode = cur.getString(cur.getColumnIndex("hs"));
	    		this.notCancelable = cur.getInt(cur.getColumnIndex("nc"))==1;
	    		boolean hsa = cur.getInt(cur.getColumnIndex("hsa")) == 1;
	    		boolean hea = cur.getInt(cur.getColumnIndex("hea")) == 1;
	    		// hea is checked last, so a row with both flags ends in "hea" mode; with neither,
	    		// the caller's mode is kept.
	    		if (hsa){this.mode = "hsa";}
	    		if (hea){this.mode = "hea";}
			}
			if (cur!=null){cur.close();}
			if (db!=null){db.close();}
		} catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Opens the URL, decodes it with BitmapFactory and returns null on any exception or
	 * undecodable data.
	 */
	private Bitmap downloadBitmap(String imageUrl)
	{
		Bitmap icon = null;
		// Download Image from URL
		InputStream input = null;
		try 
	    {
			input = new java.net.URL(imageUrl).openStream();
			// Decode Bitmap
			BufferedInputStream bis = new BufferedInputStream(input);
			icon = BitmapFactory.decodeStream(bis);
			if (input!=null){input.close();}
			if (bis!=null){bis.close();}
	    } 
		catch (Exception ignored) {icon = null; try {if (input!=null){input.close();}} catch (Exception e) {}}
		return icon;
	}
	
	/**
	 * Reads the whole response into memory and decodes it with Movie.decodeByteArray; any
	 * exception yields null.
	 */
	private Movie downloadMovie(String imageUrl)
	{
		Movie movie = null;
		// Download Image from URL
		InputStream input = null;
		try 
	    {
			input = new java.net.URL(imageUrl).openStream();
			
			// Decode Movie
			byte[] gifBytes = readAllBytes(input);
			movie = Movie.decodeByteArray(gifBytes, 0, gifBytes.length);
			if (input!=null){input.close();}
	    } 
		catch (Exception ignored) {movie = null;}
		return movie;
	}

	/**
	 * Runs in doInBackground and sleeps delay seconds first, so the popup appears that long after
	 * construction even without an image; e.g. 3 waits 3000 ms. Params are ignored and the result
	 * is always null.
	 */
	protected String loadMedia(String... params) 
	{
		try 
        {
			if (!packageName.equals("")) 
			{
				Thread.sleep((delay)*1000);
				if (!this.imageUrl.equals(""))
		        {
		        	if (mode.equals("hea"))
		            {
		            	// A substring test, so photo.gif and any URL with .gif elsewhere both take
		            	// the Movie path.
		            	if (this.imageUrl.contains(".gif"))
		            	{
		            		DialogExit.movie = downloadMovie(imageUrl);
		            	}
		            	else
		            	{
							DialogExit.image = downloadBitmap(imageUrl);
		            	}
		            }
		            else
		            {
		            	if (this.imageUrl.contains(".gif"))
						{
		            		// Stored before onPostExecute runs, so the image is in place before
		            		// launchPopup starts MyActivity.
		            		MyActivity.movie = downloadMovie(imageUrl);
						}
						else
						{
							MyActivity.image = downloadBitmap(imageUrl);
						}
		            }
		        }
			}
		} catch (Exception e) {}
		return null;
	}

    protected void showIfReady(String result)
    {
    	super.onPostExecute(result);
		try 
        {
			// Runs on the UI thread after loadMedia; nothing launches when no ad was loaded.
			if (!packageName.equals("")) 
			{
				launchPopup();
			}
		} catch (Exception e) {}
    }
    
    @Override
	protected Object doInBackground(Object... params) {
		return loadMedia((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showIfReady((String)result);
	}
}
