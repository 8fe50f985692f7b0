/*
 * Loads one notification ad, waits on a background thread, then posts it as a system notification
 * that opens MyActivity when tapped. The constructor fills the fields from the "message"
 * preference JSON in "hoa" mode or from the first matching myNotif row otherwise. It then applies
 * StoreLinks.resolveExclusion and calls scheduleNotification. That starts a NotificationDelayTask,
 * which downloads the image, sleeps, calls showNotification and reports hsCode; image, imageUrl,
 * delay, context and hsCode are package-visible for that task. A non-empty backgroundColor
 * switches to a custom RemoteViews layout; otherwise the image becomes the large icon.
 */
package ir.brirenor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import ir.brirenor.stores.StoreLinks;

import java.io.BufferedInputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationAd 
 {
	private String mode;

	/**
	 * Read by NotificationDelayTask; an empty value skips the download.
	 */
	String imageUrl;
	private String ticker;
	private	String title;
	private	String content;
	/**
	 * Hex color without the leading #; empty selects the standard layout, anything else the custom
	 * one.
	 */
	private	String backgroundColor;
	private	String titleColor;
	private	String contentColor;
	/**
	 * Sizes passed to setTextSize in the custom layout only.
	 */
	private	int titleSize;
	private	int contentSize;
	private boolean soundEnabled;
	private boolean vibrateEnabled;
	private boolean ongoing;
	/**
	 * 1 and 2 pick the bundled cafe icons; any other value keeps the platform reminder icon.
	 */
	private int iconType;
	private String customCode;
	
	/**
	 * Seconds the delay thread sleeps before posting.
	 */
	int delay;
	private String packageName;
	Context context;
	String hsCode;
	/**
	 * Filled by the delay thread before showNotification; stays null when the URL is empty or the
	 * download fails.
	 */
	Bitmap image = null;
	
	public NotificationAd(Context context,String mode) 
	{
		this.context=context;
		this.mode = mode;
		if (mode.equals("hoa")){loadFromPrefs();}
		else{loadFromDb(mode);}
		if (!packageName.equals("")) {packageName = StoreLinks.resolveExclusion(context,packageName,mode,"myNotif");}
		scheduleNotification();
	}
	
	/**
	 * Opens the URL, decodes the stream with BitmapFactory and returns null on any exception or
	 * undecodable data.
	 */
	Bitmap downloadBitmap(String imageUrl)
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

	void showNotification(Context context) 
	{
		// The id counter lives in default preferences starting at 1000, so the first post gets
		// 1001 and the next 1002, and each notification gets a fresh id rather than replacing the
		// last.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		int notif_id = prefs.getInt("notif_id", 1000);  
		notif_id = notif_id + 1;
		// Saved before posting so the next notification continues the count.
		prefs.edit().putInt("notif_id", notif_id).commit();
		
		NotificationCompat.Builder builder = buildNotification(context, notif_id);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
		// Colors get a # prefix, so FF0000 becomes #FF0000; an invalid value throws out of this
		// method, and the delay task's catch then skips both the post and the report.
		if (!backgroundColor.equals(""))
		{
			RemoteViews contentView = new RemoteViews(this.context.getPackageName(), LayoutIds.notification_layout);
		    contentView.setTextViewText(ViewIds.title, this.title);
		    contentView.setImageViewBitmap(ViewIds.image, image);
		    contentView.setTextViewText(ViewIds.content, this.content);
		    contentView.setInt(ViewIds.lNotif, "setBackgroundColor", Color.parseColor("#" + this.backgroundColor));
		    contentView.setInt(ViewIds.title, "setTextColor", Color.parseColor("#" + this.titleColor));
		    contentView.setInt(ViewIds.content, "setTextColor", Color.parseColor("#" + this.contentColor));
		    contentView.setFloat(ViewIds.title, "setTextSize", this.titleSize);
		    contentView.setFloat(ViewIds.content, "setTextSize", this.contentSize);
		    // The custom view replaces the builder's standard content view.
		    notification.contentView = contentView;
		}
		notificationManager.notify(notif_id, notification);
		// Only database-sourced ads consume a reference count; "hoa" ads are not counted.
		if (!mode.equals("hoa")){StoreLinks.decrementReferenceCount(this.context,packageName,"myNotif");}
	}

	private NotificationCompat.Builder buildNotification(Context context, int notif_id) 
	{

		// Lights are always included; sound and vibration are OR-ed in, so both enabled gives
		// DEFAULT_LIGHTS|DEFAULT_SOUND|DEFAULT_VIBRATE.
		int defaults = NotificationCompat.DEFAULT_LIGHTS;

		if (soundEnabled){defaults |= NotificationCompat.DEFAULT_SOUND;}
		if (vibrateEnabled){defaults |= NotificationCompat.DEFAULT_VIBRATE;}
		
		int smallIcon = android.R.drawable.ic_popup_reminder;
		if (iconType == 1)
		{
			smallIcon = DrawableIds.ic_cafe;
		}
		else if (iconType == 2)
		{
			smallIcon = DrawableIds.ic_cafe2;
		}
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent intent = new Intent(context, MyActivity.class);
        intent.putExtra("pn",packageName);
        intent.putExtra("hc",customCode);
        // MyActivity tells the notification path apart by the isNotif extra and receives the
        // package name and custom code.
        intent.putExtra("isNotif", true);   
        // The request code is the notification's id, so each pending notification keeps its own extras.
        PendingIntent pIntent = PendingIntent.getActivity(this.context, notif_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Auto-cancel dismisses the notification when tapped; ongoing keeps it from being swiped
        // away.
        builder.setAutoCancel(true).setWhen(System.currentTimeMillis()).setSmallIcon(smallIcon).setTicker(this.ticker).setContentTitle(title).setContentText(content).setDefaults(defaults).setOngoing(ongoing).setContentIntent(pIntent);
        // The large icon is used only with the standard layout, since the custom layout shows the
        // image itself.
        if (backgroundColor.equals("")){builder.setLargeIcon(image);}
		return builder;
	}

	private void loadFromPrefs()
    {
        try
        {
			packageName = "";
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String response = prefs.getString("message", "" );
			JSONObject jo = new JSONObject(response);
            JSONArray vActArray = jo.getJSONArray("myNotif");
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
	        		this.ticker = jo2.getString("ticker");
	        		this.title = jo2.getString("title");
	        		this.content = jo2.getString("content");
	        		this.backgroundColor = jo2.getString("c_backgroundColor");
	        		this.titleColor= jo2.getString("c_titleColor");
	        		this.contentColor= jo2.getString("c_contentColor");
	        		// Numbers arrive as strings and are parsed; a non-numeric value throws and the
	        		// catch clears packageName, so nothing is scheduled.
	        		this.titleSize = Integer.parseInt(jo2.getString("c_titleSize"));
	        		this.contentSize = Integer.parseInt(jo2.getString("c_contentSize"));
	        		this.soundEnabled = Integer.parseInt(jo2.getString("hsd"))==1;
	        		this.vibrateEnabled = Integer.parseInt(jo2.getString("hsv"))==1;
	        		this.ongoing = Integer.parseInt(jo2.getString("hso"))==1;
	        		this.iconType = Integer.parseInt(jo2.getString("hsc"));
	        		this.customCode=jo2.getString("hc");
	        		hsCode = jo2.getString("hs");
            		break;		
            	}
            }
        } catch (Exception e) {packageName = "";}
    }

	private void loadFromDb(String mode)
	{
		try 
		{
			// Reset first so a failed lookup leaves no ad selected.
			packageName = "";
			SQLiteDatabase db = context.openOrCreateDatabase("BrireNor",0, null);
			String selectQuery;
			// A non-empty mode is used as a column name, so for mode "x" only rows with x=1
			// qualify; the lowest id is taken.
			if (mode.equals("")){selectQuery = "select * from myNotif  where  rc>0 ORDER BY id";}
			else{selectQuery = "select * from myNotif  where " + mode + "=1 and rc>0 ORDER BY id";}
			Cursor cur = db.rawQuery(selectQuery, null);
			if (cur.moveToFirst()) 
			{
				packageName = cur.getString(cur.getColumnIndex("pn"));
	    		this.imageUrl = cur.getString(cur.getColumnIndex("imgUrl"));
	    		this.delay = cur.getInt(cur.getColumnIndex("delay"));
	    		this.ticker = cur.getString(cur.getColumnIndex("ticker"));
	    		this.title = cur.getString(cur.getColumnIndex("title"));
	    		this.content = cur.getString(cur.getColumnIndex("content"));
	    		this.backgroundColor = cur.getString(cur.getColumnIndex("c_backgroundColor"));
	    		this.titleColor = cur.getString(cur.getColumnIndex("c_titleColor"));
	    		this.contentColor = cur.getString(cur.getColumnIndex("c_contentColor"));
	    		this.titleSize = cur.getInt(cur.getColumnIndex("c_titleSize"));
	    		this.contentSize = cur.getInt(cur.getColumnIndex("c_contentSize"));
	    		this.soundEnabled = cur.getInt(cur.getColumnIndex("hsd"))==1;
	    		this.vibrateEnabled = cur.getInt(cur.getColumnIndex("hsv"))==1;
	    		this.ongoing = cur.getInt(cur.getColumnIndex("hso"))==1;
	    		this.iconType = cur.getInt(cur.getColumnIndex("hsc"));
	    		this.customCode= cur.getString(cur.getColumnIndex("hc"));
	    		hsCode = cur.getString(cur.getColumnIndex("hs"));
			}
			if (cur!=null){cur.close();}
			if (db!=null){db.close();}
		} catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Starts a new thread per call when an ad was loaded; with an empty package name nothing
	 * happens.
	 */
	public void scheduleNotification() 
	{
		if (!packageName.equals("")) 
		{
			Thread t = new Thread(new NotificationDelayTask(this));
			t.start(); 
		}
	}
}
