/*
 * Runs as the app's exit screen and chooses between two views. onCreate first reads a popup row
 * from the local "myPopup" table. If the device is online and a row matched, it shows one of three
 * popup layouts. Otherwise it shows the plain exit dialog, whose tabs come from the "exit_page"
 * preference. Both views share the fields loaded by loadPopup and the static movie, image and
 * popupPackageName. The listener classes and TabPagerAdapter read these and finish this activity
 * together with MainActivity.activeInstance.
 */
package ir.brirenor.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.adad.client.Adad;
import ir.brirenor.GifMovieView;
import ir.brirenor.LayoutIds;
import ir.brirenor.MyGCM;
import ir.brirenor.ViewIds;
import ir.brirenor.stores.StoreLinks;
import ir.tapsell.tapselldevelopersdk.ui.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class DialogExit extends FragmentActivity{
	
	/**
	 * These lists are filled by setupTabs. TabPagerAdapter reads them: one title per tab, and the
	 * contents list is shifted by one.
	 */
	List<String> tabTitles;
	List<String> tabContents;
	private String popupTitle;
	private String popupContent;
	private String positiveText;
	private String negativeText;
	/**
	 * Package-private so that the popup OK listeners can report it when the user accepts.
	 */
	String contentLink;
	private String statsUrl;
	private int popupType;
	/**
	 * When the row's "nc" column is 1, onBackPressed ignores back while a popup is shown, so the
	 * user must use the popup's buttons.
	 */
	private boolean forceExit;
	
	/**
	 * Loaded in showPopupDialog before any popup layout is built, because all three layouts apply
	 * it. showExitDialog uses its own local font instead.
	 */
	Typeface typeface;
	/**
	 * The popup layouts show these static images only when they are non-null. showPopupDialog
	 * resets both after every popup.
	 */
	public static Movie movie=null;
	public static Bitmap image=null;
	
	/**
	 * True from showPopupDialog until onDestroy. It decides how onBackPressed behaves.
	 */
	private boolean popupShown;
	/**
	 * Static so that the OK listeners read the same package; loadPopup resets it to "" first, so
	 * "" means no popup row was found.
	 */
	public static String popupPackageName="";

	
	public DialogExit(){
		tabTitles = new ArrayList<String>();
		tabContents = new ArrayList<String>();
		popupShown=false;
	}
	
	/**
	 * Builds the plain exit screen. It calls super.onCreate itself because onCreate does not, so
	 * this must run from onCreate exactly once.
	 */
	private void showExitDialog(Bundle savedInstanceState){
		Adad.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.dialog_exit); // تعيين چيدمان موردنظر
		setupTabs();

		//رويداد فشردن دکمه بازگشت
		Button btnReturn= (Button)findViewById(ViewIds.return0);
		btnReturn.setOnClickListener(new DialogCloseListener(this));

		//رويداد فشردن دکمه رای دادن
		Button btnRate = (Button)findViewById(ViewIds.rateme1);
		btnRate.setOnClickListener(new RateMeListener(this));

		//رويداد فشردن دکمه خروج
		Button btnExit = (Button)findViewById(ViewIds.exit0);
		btnExit.setOnClickListener(new ExitAppListener(this));
		
		Typeface typeface=Typeface.createFromAsset(getAssets(), "DroidNaskh-Regular.ttf");
		btnReturn.setTypeface(typeface);
		btnExit.setTypeface(typeface);
		btnRate.setTypeface(typeface);
	}
	
	/**
	 * Fills the popup fields from the first matching row. If the query finds nothing or fails,
	 * popupPackageName stays "" and onCreate falls back to the exit dialog.
	 */
	private void loadPopup(String popupName){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try{
			popupPackageName="";
			db = openOrCreateDatabase("BrireNor", Context.MODE_PRIVATE, null);
			String sql="select * from myPopup  where ";
			// The name is used as a column: "hea" gives "...where hea=1 and rc>0 ORDER BY id". An
			// empty name matches any row with rc>0.
			if(popupName.equals(""))
				sql="select * from myPopup  where  rc>0 ORDER BY id";
			else
			sql+=popupName+"=1 and rc>0 ORDER BY id";
			cursor=db.rawQuery(sql, null);
			// Only the lowest-id row is used; later matches are ignored.
			if(cursor.moveToFirst()){
				popupPackageName	=cursor.getString(cursor.getColumnIndex("pn"));
				popupType			=cursor.getInt	(cursor.getColumnIndex("type"));
				popupTitle			=cursor.getString(cursor.getColumnIndex("title"));
				popupContent		=cursor.getString(cursor.getColumnIndex("content"));
				positiveText		=cursor.getString(cursor.getColumnIndex("positive"));
				negativeText		=cursor.getString(cursor.getColumnIndex("negative"));
				contentLink			=cursor.getString(cursor.getColumnIndex("hc"));
				statsUrl			=cursor.getString(cursor.getColumnIndex("hs"));
				forceExit			=cursor.getInt	(cursor.getColumnIndex("nc"))==1;
			}
			if(cursor!=null)cursor.close();
			if(db!=null)db.close();
		}catch(Exception e){
			e.printStackTrace();
			if(cursor!=null)cursor.close();
			if(db!=null)db.close();
		}
		
	}
	
	/**
	 * Text popup (type 0): title, content, and up to two labelled buttons built from the row.
	 */
	private void showTextPopup(){
		setContentView(LayoutIds.popup1); // تعيين چيدمان موردنظر
		Button btnClose= (Button)findViewById(ViewIds.p1btnClose);
		btnClose.setOnClickListener(new Popup1CloseListener(this));
		
		TextView titleView = (TextView)findViewById(ViewIds.p1TextView1);
		TextView contentView= (TextView)findViewById(ViewIds.p1TextView2);
		titleView.setText(popupTitle);
		contentView.setText(popupContent);
		titleView.setTypeface(typeface);
		contentView.setTypeface(typeface);
		contentView.setTextSize(15);
		
		//رويداد فشردن دکمه پشيمانيم
		Button button= (Button)findViewById(ViewIds.p1btnCancel);
		button.setText(negativeText);
		button.setOnClickListener(new Popup1CancelListener(this));
		// With no cancel label, the cancel button is removed and the close button is shown, so the
		// user can still leave.
		if(negativeText.equals("")){
			button.setVisibility(View.GONE);
			btnClose.setVisibility(View.VISIBLE);
		}
		
		Button button2= (Button)findViewById(ViewIds.p1btnOK);
		button2.setText(positiveText);
		button2.setOnClickListener(new Popup1OkListener(this));
		// An empty positive label hides the OK button entirely.
		if(positiveText.equals("")){
			button2.setVisibility(View.GONE);
		}
		button.setTypeface(typeface);
		button2.setTypeface(typeface);
		button.setTextSize(16);
		button2.setTextSize(16);
		
		if(movie!=null){
			GifMovieView gif1 = (GifMovieView) findViewById(ViewIds.p1GifMovieView1);
			gif1.setVisibility(View.VISIBLE);
			gif1.setMovie(movie);
		}
		if(image!=null){
			ImageView imageView=(ImageView) findViewById(ViewIds.p1ImageView1);
			imageView.setImageBitmap(image);
			imageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows a loaded popup. Like showExitDialog, it is responsible for the super.onCreate call.
	 */
	private void showPopupDialog(Bundle savedInstanceState){
		popupShown=true;
		super.onCreate(savedInstanceState);

		// The popup's package and table name go to StoreLinks, and the view is reported to
		// statsUrl before anything is drawn.
		StoreLinks.decrementReferenceCount(this,popupPackageName,"myPopup");
		StoreLinks.trackViewClick(this,statsUrl);
		typeface=Typeface.createFromAsset(getAssets(), "DroidNaskh-Regular.ttf");
		// Type 1 is the full-screen GIF layout and type 2 the image layout. Any other type sets no
		// content view.
		if(popupType==0){
			showTextPopup();
		}else if(popupType==1){
			showGifPopup();
		}else if(popupType==2){
			showImagePopup();
		}
		// Cleared after the layout has taken them, so a later popup shows media only if it is
		// assigned again.
		movie=null;
		image=null;
	}
	
	/**
	 * GIF popup (type 1), which has buttons and media but no title or content text.
	 */
	private void showGifPopup(){
		// Window features must be requested before setContentView, so these two calls stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(LayoutIds.popup2); // تعيين چيدمان موردنظر
		
		//رويداد فشردن دکمه بستن ضربدري
		Button btnClose= (Button)findViewById(ViewIds.p2btnClose);
		btnClose.setOnClickListener(new Popup2CloseListener(this));
		
		//رويداد فشردن دکمه پشيمانيم
		Button button= (Button)findViewById(ViewIds.p2btnCancel);
		button.setText(negativeText);
		button.setOnClickListener(new Popup2CancelListener(this));
		if(negativeText.equals("")){
			button.setVisibility(View.GONE);
			btnClose.setVisibility(View.VISIBLE);
		}
		
		Button button2= (Button)findViewById(ViewIds.p2btnOK);
		button2.setText(positiveText);
		button2.setOnClickListener(new Popup2OkListener(this));
		if(positiveText.equals("")){
			button2.setVisibility(View.GONE);
		}
		button.setTypeface(typeface);
		button2.setTypeface(typeface);
		button.setTextSize(16);
		button2.setTextSize(16);
		
		if(movie!=null){
			GifMovieView gif1 = (GifMovieView) findViewById(ViewIds.p2GifMovieView1);
			gif1.setVisibility(View.VISIBLE);
			gif1.setMovie(movie);
		}
		if(image!=null){
			ImageView imageView=(ImageView) findViewById(ViewIds.p2ImageView1);
			imageView.setImageBitmap(image);
			imageView.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Image popup (type 3 layout), whose close control is an ImageView rather than a Button.
	 */
	private void showImagePopup(){
		setContentView(LayoutIds.popup3); // تعيين چيدمان موردنظر
		//رويداد فشردن دکمه بستن ضربدري
		ImageView btnClose= (ImageView)findViewById(ViewIds.p3btnClose);
		btnClose.setOnClickListener(new Popup3CloseListener(this));
		
		TextView titleView = (TextView)findViewById(ViewIds.p3TextView1);
		TextView contentView= (TextView)findViewById(ViewIds.p3TextView2);
		titleView.setText(popupTitle);
		contentView.setText(popupContent);
		titleView.setTypeface(typeface);
		contentView.setTypeface(typeface);
		contentView.setTextSize(15);
		
		//رويداد فشردن دکمه پشيمانيم
		Button button= (Button)findViewById(ViewIds.p3btnCancel);
		button.setText(negativeText);
		button.setOnClickListener(new Popup3CancelListener(this));
		if(negativeText.equals("")){
			button.setVisibility(View.GONE);
			btnClose.setVisibility(View.VISIBLE);
		}
		
		Button button2= (Button)findViewById(ViewIds.p3btnOK);
		button2.setText(positiveText);
		button2.setOnClickListener(new Popup3OkListener(this));
		if(positiveText.equals("")){
			button2.setVisibility(View.GONE);
		}
		button.setTypeface(typeface);
		button2.setTypeface(typeface);
		button.setTextSize(16);
		button2.setTextSize(16);
		
		if(movie!=null){
			GifMovieView gif1 = (GifMovieView) findViewById(ViewIds.p3GifMovieView1);
			gif1.setVisibility(View.VISIBLE);
			gif1.setMovie(movie);
		}
		if(image!=null){
			ImageView imageView=(ImageView) findViewById(ViewIds.p3ImageView1);
			imageView.setImageBitmap(image);
			imageView.setVisibility(View.VISIBLE);
		}
	}
	
	
	/** ساخت تبهاي صفحه خروج از متن ذخيره شده در تنظيمات
	 */
	public void setupTabs(){
		try{
			SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			LinearLayout layBack=(LinearLayout) findViewById(ViewIds.LinearLayout1);
			// With no stored tab text, the tab area is hidden, and the image instead opens this
			// app's own package link.
			String s=preference.getString("exit_page", "").trim();
			if(s.equals("")){
				layBack.setVisibility(View.GONE);
				ImageView btnImg=(ImageView) findViewById(ViewIds.ImageView1);
				btnImg.setOnClickListener(new OpenPackageListener(this));
				return;
			}			
			ImageView btnImg=(ImageView) findViewById(ViewIds.ImageView1);
			btnImg.setVisibility(View.GONE);
		     
			// Example: "tab:News\nline1\ntab:Help" splits to ["", "News\nline1\n", "Help"]. That
			// gives titles [News, Help] and contents ["", "line1", ""]. An empty piece adds
			// content but no title.
			String str[]=s.split("tab:");
			for(int i=0;i<str.length;i++){
				str[i]=str[i].trim();
				if(str[i].length()!=0){
					// The title runs up to the first newline; a block with no newline is all title.
					String t=str[i].indexOf("\n")<0?str[i]:str[i].substring(0,str[i].indexOf("\n"));
					tabTitles.add(t);
				}
	    		
				str[i]=str[i].trim();
	    		str[i]=str[i].indexOf("\n")<0?"":str[i].substring(str[i].indexOf("\n")+1);
				tabContents.add(str[i]);
			}
		
			// The adapter reads tabTitles and tabContents directly, so both lists must be complete
			// before it is set on the pager.
			TabPagerAdapter adapter = new TabPagerAdapter(this,getSupportFragmentManager());
			ViewPager pager = (ViewPager) findViewById(ViewIds.pager);
			pager.setAdapter(adapter);
			// Bind the tabs to the ViewPager
			PagerSlidingTabStrip mIndicator = (PagerSlidingTabStrip)findViewById(ViewIds.indicator);
			mIndicator.setViewPager(pager);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//رويداد فشردن کليد بازگشت
	@Override
	public void onBackPressed() {
		// With a popup shown, back closes this screen and the main activity unless forceExit is
		// set. Without a popup, back only returns to the main activity.
		if(popupShown){
			if(!forceExit){
				super.onBackPressed();
				MainActivity.activeInstance.finish();
			}
		}else{
			super.onBackPressed();
		}
	}
	
	/**
	 * Same effect as the OK listeners: it opens the popup package, reports contentLink, and closes
	 * both activities.
	 */
	public void onContentClick(View target){
		StoreLinks.openLink(this,popupPackageName);
		StoreLinks.trackViewClick(this,contentLink);
		finish();
		MainActivity.activeInstance.finish();
	}

	/* (non-Javadoc)
	* @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate is not called here; each branch below reaches it through showPopupDialog
		// or showExitDialog.
		new MyGCM(getApplicationContext()).execute(new String[]{"hea"});
		loadPopup("hea");
		// A popup is shown only when online and a row matched. Offline, the exit dialog is always
		// used.
		if(StoreLinks.isNetworkConnected(this)){
			if(!popupPackageName.equals("")){
				showPopupDialog(savedInstanceState);
			}else{
				showExitDialog(savedInstanceState);
			}
		}else{
			showExitDialog(savedInstanceState);
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Reset so that onBackPressed falls back to plain behaviour if this instance is reused.
		popupShown=false;
		super.onDestroy();
	}
}
