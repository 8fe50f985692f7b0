/*
 * Opens app-store, web, dialer, SMS and e-mail targets from compact link strings, and keeps small
 * shared state in default SharedPreferences and the private "BrireNor" SQLite database.
 * initAppState picks a random user agent on each call, advances the "RCount" counter and may start
 * DialogStartup while "showStartUp" is true. rateApp and every "rate:" link clear that flag, which
 * stops the dialog from then on. openLink sends a link to one of five per-store parsers that share
 * one prefix grammar: http, site:, other:, rate:, call:, sms:, email:, and otherwise a bare
 * package name. refreshMyApps depends on the "gVersion" folder that initAppState creates under an
 * app's external files directory.
 */
package ir.brirenor.stores;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import ir.brirenor.R;
import ir.brirenor.main.DialogStartup;
import ir.brirenor.main.PicofileClickTask;
import ir.brirenor.main.TextDownloadTask;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class StoreLinks {

	/**
	 * Lowers rc by one in the row whose pn equals myPname, in the table named by myType. The table
	 * name is concatenated into the statement and only the package name is bound as a parameter,
	 * so myType must be an existing table name. An unknown package changes no row, and SQL errors
	 * reach the caller because nothing here catches them.
	 */
	public static void decrementReferenceCount(Context mContext,String myPname,String myType) {
		SQLiteDatabase myDB = mContext.openOrCreateDatabase("BrireNor", Context.MODE_PRIVATE, null);
		myDB.execSQL("update "+myType+" set rc=rc-1"+" where pn=?", new Object[]{myPname});
		myDB.close();
	}

	public static void initAppState(Context mContext) {
		try {
			// Opening a writable database through DatabaseHelper and closing it again is the first
			// step. If it throws, the outer catch skips every later step, including the counter
			// and the folder creation.
			DatabaseHelper checkDatabaseHelper = new DatabaseHelper(mContext);
			SQLiteDatabase checkDatabase = checkDatabaseHelper.getWritableDatabase();
			if(checkDatabase != null){
				checkDatabase.close();
			}
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
			// Draws a uniform random index into the user_agents array and stores that entry as
			// "user_agent", so the value can differ between calls. An empty array makes nextInt(0)
			// throw, and the catch then skips the rest of the method.
			int user_agents_indx = new Random().nextInt(mContext.getResources().getStringArray(R.array.user_agents).length);
			String user_agent = mContext.getResources().getStringArray(R.array.user_agents)[user_agents_indx];
			sharedPreferences.edit().putString("user_agent", user_agent).commit();
			// theRC keeps the incremented value even when the stored counter wraps. For example, a
			// stored 999 gives theRC 1000; 0 is written back, but the dialog test below still sees
			// 1000.
			int theRC = sharedPreferences.getInt("RCount", 0);theRC++;
			if(theRC == 1000){
				sharedPreferences.edit().putInt("RCount", 0).commit();
			}else{
				sharedPreferences.edit().putInt("RCount", theRC).commit();
			}
			// The dialog is skipped only when theRC is 1, which happens on the first call and on
			// the call right after a wrap. Once "showStartUp" is false the dialog never starts
			// again. FLAG_ACTIVITY_NEW_TASK is set because mContext need not be an Activity.
			if(theRC>1 && sharedPreferences.getBoolean("showStartUp", true)){
				Intent theIntent = new Intent(mContext,DialogStartup.class);
				theIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(theIntent);
			}
			// This gVersion folder is the marker that isVersionFilePresent looks for, so
			// refreshMyApps can count this app only after this step has run. getExternalFilesDir
			// returns null when storage is unavailable; the NullPointerException that follows is
			// caught.
			File externalDir = mContext.getExternalFilesDir(null);
			String theStoragePath = externalDir.getAbsolutePath() + "/gVersion";
			File gVersionStorageFolder = new File(theStoragePath);
			if (!gVersionStorageFolder.exists()) {
				gVersionStorageFolder.mkdirs();
			}
		} catch (Exception e) {
			 
		}
	}
	
	// the store flavor is fixed at build time
	public static void openLink(Context mContext,String theLink){
		// The string literal on the left acts as the store selector. Each branch hands the link to
		// that store's parser, and a selector that matches no branch opens nothing.
		if ("bazaar".equals("bazaar")) {
			openBazaarLink(mContext,theLink);
		}else if("bazaar".equals("myket")){
			openMyketLink(mContext,theLink);
		}else if("bazaar".equals("cando")){
			openCandoLink(mContext, theLink);
		}else if("bazaar".equals("plazza")){
			openPlazzaLink(mContext, theLink);
		}else if("bazaar".equals("iranapps")){
			openIranAppsLink(mContext, theLink);
		}
	}

	public static void openDeveloperPage(Context mContext,String idOther) {
		try {
			// Uses the same selector as openLink. Where a check for an installed client exists,
			// the store's own URI scheme is used when the client is present, and the website
			// otherwise. The myket branch ignores idOther and builds its page from this app's
			// package name.
			if ("bazaar".equals("bazaar")) {
				if(isBazaarInstalled(mContext)){
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://collection?slug=by_author&aid=" + idOther)));
				} else{
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://cafebazaar.ir/developer/" + idOther + "/?l=fa")));
				}
			} else if("bazaar".equals("myket")){
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://myket.ir/DeveloperApps.aspx?packageName=" + mContext.getPackageName())));
			}else if("bazaar".equals("cando")){
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("cando://publisher?id=" + idOther)));
			}else if("bazaar".equals("plazza")){
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.plazza.ir/appz/developer/" + idOther)));
			}else if("bazaar".equals("iranapps")){
				if(isIranAppsInstalled(mContext)){
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("iranapps://user/" + idOther)));
				} else{
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://iranapps.ir/user/" + idOther)));
				}
			}
		} catch (Exception e) {
			 
		}
	}
	
	public static void rateApp(Context mContext) {
		String packageName = mContext.getPackageName();
		try {
			// Opens this app's own store page, chosen by the same selector. ACTION_EDIT is used
			// only for the first store's own scheme; the other branches use ACTION_VIEW. Any
			// failure to start an activity is swallowed here.
			if ("bazaar".equals("bazaar")) {
				if(isBazaarInstalled(mContext)){
					mContext.startActivity(new Intent(Intent.ACTION_EDIT,Uri.parse("bazaar://details?id=" + packageName)));
				}else{
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://cafebazaar.ir/app/" + packageName + "/?l=fa")));
				}
			}else if("bazaar".equals("myket")){
				if(isMyketInstalled(mContext)){
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("myket://comment/#Intent;scheme=comment;package=" + packageName +";refId=app;end")));
				}else{
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://myket.ir/app/" + packageName + "?refId=site")));
				}
			}else if("bazaar".equals("cando")){
				if(isAdaMarketInstalled(mContext)){
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("cando://leave-review?id=" + packageName)));
				}else{
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://cando.asr24.com/app.jsp?package=" + packageName)));
				}
			}else if("bazaar".equals("plazza")){
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.plazza.ir/app/" + packageName)));
			}else if("bazaar".equals("iranapps")){
				if(isIranAppsInstalled(mContext)){
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("iranapps://app/" + packageName + "?a=comment&r=5")));
				}else{
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://iranapps.ir/app/" + packageName + "?a=comment&r=5")));
				}
			}
		} catch (Exception e) {
		}
		// Runs after the try block, so the flag is cleared even when no activity could be started.
		// From then on, initAppState no longer shows DialogStartup.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		sharedPreferences.edit().putBoolean("showStartUp", false).commit();
	}
	
	
	/**
	 * Prefixes are tested in order, and "http" also matches "https" links. An empty link opens
	 * nothing. A null link throws inside the try and also opens nothing.
	 */
	public static void openBazaarLink(Context mContext, String theLink) {
		try {
			Intent mWeb;
			if(!theLink.equals("")){
				if(theLink.startsWith("http")){
					Uri webpage = Uri.parse(theLink);
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
				}else if(theLink.startsWith("site:")){
					// replace strips every "site:" in the string, not only the leading one.
					Uri webpage = Uri.parse(theLink.replace("site:", ""));
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
				}else if(theLink.startsWith("other:")){
					theLink = theLink.replace("other:", "");
					// setPackage pins the intent to the store client so other handlers of the
					// scheme are not offered. Without the client, the developer's web page is
					// opened instead.
					if(isBazaarInstalled(mContext)){
						Uri webpage = Uri.parse("bazaar://collection?slug=by_author&aid=" + theLink);
						mWeb = new Intent(Intent.ACTION_VIEW, webpage);
						mWeb.setPackage("com.farsitel.bazaar");
					}else{
						Uri webpage = Uri.parse("http://cafebazaar.ir/developer/" + theLink);
						mWeb = new Intent(Intent.ACTION_VIEW, webpage);
					}
				}else if(theLink.startsWith("rate:")){
					theLink = theLink.replace("rate:", "");
					if(isBazaarInstalled(mContext)){
						// Both branches use the same details URI. The action is ACTION_EDIT when
						// the rated package is installed on the device, and ACTION_VIEW when it is
						// not.
						if(isPackageInstalled(mContext, theLink)){
							Uri webpage = Uri.parse("bazaar://details?id=" + theLink);
							mWeb = new Intent(Intent.ACTION_EDIT, webpage);
						}else{
							Uri webpage = Uri.parse("bazaar://details?id=" + theLink);
							mWeb = new Intent(Intent.ACTION_VIEW, webpage);
						}
						mWeb.setPackage("com.farsitel.bazaar");
					}else{
						Uri webpage = Uri.parse("http://cafebazaar.ir/app/" + theLink + "/?l=fa");
						mWeb = new Intent(Intent.ACTION_VIEW, webpage);
					}
					// The flag is written before startActivity, so it stays cleared even if
					// launching the intent throws.
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
					sharedPreferences.edit().putBoolean("showStartUp", false).commit();
				}else if(theLink.startsWith("call:")){
					theLink = theLink.replace("call:", "");
					// ACTION_DIAL only fills in the dialer and places no call.
					mWeb = new Intent(Intent.ACTION_DIAL);
					mWeb.setData(Uri.parse("tel:" + theLink));
				}else if(theLink.startsWith("sms:")){
					theLink = theLink.replace("sms:", "");
					// Everything from the first "body:" on is the message, and the part before it
					// is the number. Example: "sms:Nbody:Hi" becomes "Nbody:Hi", then body
					// "body:Hi", number "N" and text "Hi". Without "body:", indexOf returns -1,
					// substring throws, and nothing opens.
					String theBody = theLink.substring(theLink.indexOf("body:"));
					String thePhoneNumber = theLink.replace(theBody, "");
					theBody = theBody.replace("body:", "");
					mWeb = new Intent(Intent.ACTION_VIEW);
					mWeb.setType("vnd.android-dir/mms-sms");
					mWeb.putExtra("address", thePhoneNumber);
					mWeb.putExtra("sms_body",theBody);
				}else if(theLink.startsWith("email:")){
					theLink = theLink.replace("email:", "");
					// The expected layout is address, then "body:", then "subject:". Example:
					// "email:Xbody:Hisubject:Yo" gives address "X", body "Hi" and subject "Yo". If
					// either marker is missing, or subject comes before body, substring(-1) throws
					// and nothing opens.
					String theBody = theLink.substring(theLink.indexOf("body:"));
					String theEmail = theLink.replace(theBody, "");
					theBody = theBody.replace("body:", "");
					String theSubject = theBody.substring(theBody.indexOf("subject:"));
					theBody = theBody.replace(theSubject, "");
					theSubject = theSubject.replace("subject:", "");
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.setData(Uri.parse("mailto:"));
					emailIntent.setType("plain/text");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{theEmail});
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, theSubject);
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, theBody);
					// The chooser wraps the send intent, so the user picks the mail app each time.
					mWeb = Intent.createChooser(emailIntent, "E-mail");
				}else{
					// Any other non-empty value is treated as a package name and opened as that
					// app's store page.
					if(isBazaarInstalled(mContext)){
						Uri webpage = Uri.parse("bazaar://details?id=" + theLink);
						mWeb = new Intent(Intent.ACTION_VIEW, webpage);
						mWeb.setPackage("com.farsitel.bazaar");
					}else{
						Uri webpage = Uri.parse("http://cafebazaar.ir/app/" + theLink + "/?l=fa");
						mWeb = new Intent(Intent.ACTION_VIEW, webpage);
					}
				}
				mContext.startActivity(mWeb);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Follows the same grammar as openBazaarLink, with two differences. No intent is pinned with
	 * setPackage, and "other:" always uses the store scheme, even when the client is missing.
	 */
	public static void openCandoLink(Context mContext, String theLink) {
		try {
			Intent mWeb;
			if(!theLink.equals("")){
				if(theLink.startsWith("http")){
					Uri webpage = Uri.parse(theLink);
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
				}else if(theLink.startsWith("site:")){
					Uri webpage = Uri.parse(theLink.replace("site:", ""));
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
				}else if(theLink.startsWith("other:")){
					theLink = theLink.replace("other:", "");
					Uri webpage = Uri.parse("cando://publisher?id=" + theLink);
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
				}else if(theLink.startsWith("rate:")){
					theLink = theLink.replace("rate:", "");
					if(isAdaMarketInstalled(mContext)){
						// When the client is present, an installed target opens the review screen
						// and a missing target opens its details page. Without the client, the
						// website is used for both.
						if(isPackageInstalled(mContext, theLink)){
							Uri webpage = Uri.parse("cando://leave-review?id=" + theLink);
							mWeb = new Intent(Intent.ACTION_VIEW, webpage);
						}else{
							Uri webpage = Uri.parse("cando://details?id=" + theLink);
							mWeb = new Intent(Intent.ACTION_VIEW, webpage);
						}
					}else{
						Uri webpage = Uri.parse("http://cando.asr24.com/app.jsp?package=" + theLink);
						mWeb = new Intent(Intent.ACTION_VIEW, webpage);
					}
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
					sharedPreferences.edit().putBoolean("showStartUp", false).commit();
				}else if(theLink.startsWith("call:")){
					theLink = theLink.replace("call:", "");
					mWeb = new Intent(Intent.ACTION_DIAL);
					mWeb.setData(Uri.parse("tel:" + theLink));
				}else if(theLink.startsWith("sms:")){
					theLink = theLink.replace("sms:", "");
					String theBody = theLink.substring(theLink.indexOf("body:"));
					String thePhoneNumber = theLink.replace(theBody, "");
					theBody = theBody.replace("body:", "");
					mWeb = new Intent(Intent.ACTION_VIEW);
					mWeb.setType("vnd.android-dir/mms-sms");
					mWeb.putExtra("address", thePhoneNumber);
					mWeb.putExtra("sms_body",theBody);
				}else if(theLink.startsWith("email:")){
					theLink = theLink.replace("email:", "");
					String theBody = theLink.substring(theLink.indexOf("body:"));
					String theEmail = theLink.replace(theBody, "");
					theBody = theBody.replace("body:", "");
					String theSubject = theBody.substring(theBody.indexOf("subject:"));
					theBody = theBody.replace(theSubject, "");
					theSubject = theSubject.replace("subject:", "");
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.setData(Uri.parse("mailto:"));
					emailIntent.setType("plain/text");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{theEmail});
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, theSubject);
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, theBody);
					mWeb = Intent.createChooser(emailIntent, "E-mail");
				}else{
					if(isAdaMarketInstalled(mContext)){
						Uri webpage = Uri.parse("cando://details?id=" + theLink);
						mWeb = new Intent(Intent.ACTION_VIEW, webpage);
					}else{
						Uri webpage = Uri.parse("http://cando.asr24.com/app.jsp?package=" + theLink);
						mWeb = new Intent(Intent.ACTION_VIEW, webpage);
					}
				}
				mContext.startActivity(mWeb);
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Follows the same grammar as openBazaarLink, but intents are not pinned to the client
	 * package.
	 */
	public static void openMyketLink(Context mContext, String theLink) {
		try {
			Intent mWeb;
			if(!theLink.equals("")){
				if(theLink.startsWith("http")){
					Uri webpage = Uri.parse(theLink);
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
				}else if(theLink.startsWith("site:")){
					Uri webpage = Uri.parse(theLink.replace("site:", ""));
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
				}else if(theLink.startsWith("other:")){
					theLink = theLink.replace("other:", "");
					// The developer page is keyed by this app's own package name, so the id after
					// "other:" does not change the URI.
					Uri webpage = Uri.parse("https://myket.ir/DeveloperApps.aspx?packageName=" + mContext.getPackageName());
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
				}else if(theLink.startsWith("rate:")){
					theLink = theLink.replace("rate:", "");
					Uri webpage;
					if(isMyketInstalled(mContext)){
						if(isPackageInstalled(mContext, theLink)){
							// An installed target gets the comment URI and a missing one gets the
							// download URI. The web page is used when the client itself is absent.
							webpage = Uri.parse("myket://comment/#Intent;scheme=comment;package=" + theLink +";refId=app;end");
						}else{
							webpage = Uri.parse("myket://download/#Intent;scheme=download;package=" + theLink +";end");
						}
					}else{
						webpage = Uri.parse("http://myket.ir/app/" + theLink + "?refId=site");
					}
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
					sharedPreferences.edit().putBoolean("showStartUp", false).commit();
				}else if(theLink.startsWith("call:")){
					theLink = theLink.replace("call:", "");
					mWeb = new Intent(Intent.ACTION_DIAL);
					mWeb.setData(Uri.parse("tel:" + theLink));
				}else if(theLink.startsWith("sms:")){
					theLink = theLink.replace("sms:", "");
					String theBody = theLink.substring(theLink.indexOf("body:"));
					String thePhoneNumber = theLink.replace(theBody, "");
					theBody = theBody.replace("body:", "");
					mWeb = new Intent(Intent.ACTION_VIEW);
					mWeb.setType("vnd.android-dir/mms-sms");
					mWeb.putExtra("address", thePhoneNumber);
					mWeb.putExtra("sms_body",theBody);
				}else if(theLink.startsWith("email:")){
					theLink = theLink.replace("email:", "");
					String theBody = theLink.substring(theLink.indexOf("body:"));
					String theEmail = theLink.replace(theBody, "");
					theBody = theBody.replace("body:", "");
					String theSubject = theBody.substring(theBody.indexOf("subject:"));
					theBody = theBody.replace(theSubject, "");
					theSubject = theSubject.replace("subject:", "");
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.setData(Uri.parse("mailto:"));
					emailIntent.setType("plain/text");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{theEmail});
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, theSubject);
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, theBody);
					mWeb = Intent.createChooser(emailIntent, "E-mail");
				}else{
					Uri webpage;
					if(isMyketInstalled(mContext)){
						// A bare package name opens the download screen in the client, or the web
						// page without it.
						webpage = Uri.parse("myket://download/#Intent;scheme=download;package=" + theLink +";end");
					}else{
						webpage = Uri.parse("http://myket.ir/app/" + theLink + "?refId=site");
					}
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
				}
				mContext.startActivity(mWeb);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Follows the same grammar, but makes no client check; every store target is a web URI.
	 */
	public static void openPlazzaLink(Context mContext, String theLink) {
		try {
			Intent mWeb;
			if(!theLink.equals("")){
				if(theLink.startsWith("http")){
					Uri webpage = Uri.parse(theLink);
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
				}else if(theLink.startsWith("site:")){
					Uri webpage = Uri.parse(theLink.replace("site:", ""));
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
				}else if(theLink.startsWith("other:")){
					theLink = theLink.replace("other:", "");
					Uri webpage = Uri.parse("http://www.plazza.ir/appz/developer/" + theLink);
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
				}else if(theLink.startsWith("rate:")){
					theLink = theLink.replace("rate:", "");
					// Builds the same URI as a bare package name; the only difference is that the
					// startup flag is cleared.
					Uri webpage = Uri.parse("http://www.plazza.ir/app/" + theLink);
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
					sharedPreferences.edit().putBoolean("showStartUp", false).commit();
				}else if(theLink.startsWith("call:")){
					theLink = theLink.replace("call:", "");
					mWeb = new Intent(Intent.ACTION_DIAL);
					mWeb.setData(Uri.parse("tel:" + theLink));
				}else if(theLink.startsWith("sms:")){
					theLink = theLink.replace("sms:", "");
					String theBody = theLink.substring(theLink.indexOf("body:"));
					String thePhoneNumber = theLink.replace(theBody, "");
					theBody = theBody.replace("body:", "");
					mWeb = new Intent(Intent.ACTION_VIEW);
					mWeb.setType("vnd.android-dir/mms-sms");
					mWeb.putExtra("address", thePhoneNumber);
					mWeb.putExtra("sms_body",theBody);
				}else if(theLink.startsWith("email:")){
					theLink = theLink.replace("email:", "");
					String theBody = theLink.substring(theLink.indexOf("body:"));
					String theEmail = theLink.replace(theBody, "");
					theBody = theBody.replace("body:", "");
					String theSubject = theBody.substring(theBody.indexOf("subject:"));
					theBody = theBody.replace(theSubject, "");
					theSubject = theSubject.replace("subject:", "");
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.setData(Uri.parse("mailto:"));
					emailIntent.setType("plain/text");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{theEmail});
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, theSubject);
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, theBody);
					mWeb = Intent.createChooser(emailIntent, "E-mail");
				}else{
					Uri webpage = Uri.parse("http://www.plazza.ir/app/" + theLink);
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
				}
				mContext.startActivity(mWeb);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Follows the same grammar as openBazaarLink, including pinning the intent to the client
	 * package whenever the client is installed.
	 */
	public static void openIranAppsLink(Context mContext, String theLink) {
		try {
			Intent mWeb;
			if(!theLink.equals("")){
				if(theLink.startsWith("http")){
					Uri webpage = Uri.parse(theLink);
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
				}else if(theLink.startsWith("site:")){
					Uri webpage = Uri.parse(theLink.replace("site:", ""));
					mWeb = new Intent(Intent.ACTION_VIEW, webpage);
				}else if(theLink.startsWith("other:")){
					theLink = theLink.replace("other:", "");
					if(isIranAppsInstalled(mContext)){
						Uri webpage = Uri.parse("iranapps://user/" + theLink);
						mWeb = new Intent(Intent.ACTION_VIEW, webpage);
						mWeb.setPackage("ir.tgbs.android.iranapp");
					}else{
						Uri webpage = Uri.parse("http://iranapps.ir/user/" + theLink);
						mWeb = new Intent(Intent.ACTION_VIEW, webpage);
					}
				}else if(theLink.startsWith("rate:")){
					theLink = theLink.replace("rate:", "");
					Uri webpage;
					if(isIranAppsInstalled(mContext)){
						if(isPackageInstalled(mContext, theLink)){
							// The "?a=comment&r=5" query is added only when the rated package is
							// installed on the device.
							webpage = Uri.parse("iranapps://app/" + theLink + "?a=comment&r=5");
						}else{
							webpage = Uri.parse("iranapps://app/" + theLink);
						}
						mWeb = new Intent(Intent.ACTION_VIEW, webpage);
						mWeb.setPackage("ir.tgbs.android.iranapp");
					}else{
						webpage = Uri.parse("http://iranapps.ir/app/" + theLink);
						mWeb = new Intent(Intent.ACTION_VIEW, webpage);
					}
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
					sharedPreferences.edit().putBoolean("showStartUp", false).commit();
				}else if(theLink.startsWith("call:")){
					theLink = theLink.replace("call:", "");
					mWeb = new Intent(Intent.ACTION_DIAL);
					mWeb.setData(Uri.parse("tel:" + theLink));
				}else if(theLink.startsWith("sms:")){
					theLink = theLink.replace("sms:", "");
					String theBody = theLink.substring(theLink.indexOf("body:"));
					String thePhoneNumber = theLink.replace(theBody, "");
					theBody = theBody.replace("body:", "");
					mWeb = new Intent(Intent.ACTION_VIEW);
					mWeb.setType("vnd.android-dir/mms-sms");
					mWeb.putExtra("address", thePhoneNumber);
					mWeb.putExtra("sms_body",theBody);
				}else if(theLink.startsWith("email:")){
					theLink = theLink.replace("email:", "");
					String theBody = theLink.substring(theLink.indexOf("body:"));
					String theEmail = theLink.replace(theBody, "");
					theBody = theBody.replace("body:", "");
					String theSubject = theBody.substring(theBody.indexOf("subject:"));
					theBody = theBody.replace(theSubject, "");
					theSubject = theSubject.replace("subject:", "");
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.setData(Uri.parse("mailto:"));
					emailIntent.setType("plain/text");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{theEmail});
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, theSubject);
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, theBody);
					mWeb = Intent.createChooser(emailIntent, "E-mail");
				}else{
					if(isIranAppsInstalled(mContext)){
						Uri webpage = Uri.parse("iranapps://app/" + theLink);
						mWeb = new Intent(Intent.ACTION_VIEW, webpage);
						mWeb.setPackage("ir.tgbs.android.iranapp");
					}else{
						Uri webpage = Uri.parse("http://iranapps.ir/app/" + theLink);
						mWeb = new Intent(Intent.ACTION_VIEW, webpage);
					}
				}
				mContext.startActivity(mWeb);
			}
		} catch (Exception e) {
		}
	}
	
	// returns "" when the package is hidden (installed or excluded), otherwise the package name
	public static String resolveExclusion(Context context, String myPname,String myType,String lStore) {
		String myPNameVal;
		SQLiteDatabase myDBi;
		Cursor cursor;
		try {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			// "ShowInstalled" defaults to true, so installed packages are hidden only after the
			// user turns it off. This check runs before the database is opened.
			if(!sharedPreferences.getBoolean("ShowInstalled", true) && isPackageInstalled(context, myPname)){
				return "";
			}
			String excludeType;
			// Example: lStore "myStore" gives "out_store" for myType "hoa" and "in_store" for any
			// other type. replace removes every lowercase "my" in the name, not only a leading
			// one.
			if(myType.equals("hoa")){
				excludeType = "out_"+lStore.replace("my", "").toLowerCase(Locale.US);
			}else{
				excludeType = "in_"+lStore.replace("my", "").toLowerCase(Locale.US);
			}
			myDBi = context.openOrCreateDatabase("BrireNor", Context.MODE_PRIVATE, null);
			// Only whether a matching row exists matters. Any row with this pn and type hides the
			// package, regardless of the ORDER BY.
			cursor = myDBi.rawQuery("select * from myExclude "+" where pn=? and type=? ORDER BY id", new String[]{myPname, excludeType});
			if(cursor.moveToFirst()){
				myPNameVal = "";
			}else{
				myPNameVal = myPname;
			}
		} catch (Exception e) {
			// Any failure before the lookup completes returns myPname unchanged, so the package
			// stays visible.
			return myPname;
		}
		// Closing happens after the result is fixed, and errors while closing do not change what
		// is returned.
		try {
			if(cursor != null){
				cursor.close();
			}
			if(myDBi != null){
				myDBi.close();
			}
		} catch (Exception e) {
			
		}
		return myPNameVal;
	}
	
	private static boolean isMyketInstalled(Context mContext) {
		return isPackageInstalled(mContext, "ir.mservices.market");
	}
	
	public static boolean isBazaarInstalled(Context mContext) {
		return isPackageInstalled(mContext, "com.farsitel.bazaar");
	}

	private static boolean isAdaMarketInstalled(Context mContext) {
		return isPackageInstalled(mContext, "com.ada.market");
	}

	private static boolean isIranAppsInstalled(Context mContext) {
		return isPackageInstalled(mContext, "ir.tgbs.android.iranapp");
	}

	/**
	 * Reports installed only when getPackageInfo succeeds and the version code is non-zero. A
	 * missing package throws, leaving 0, so the result is false. A package whose version code is 0
	 * also reports false.
	 */
	public static boolean isPackageInstalled(Context mContext,String packageName) {
		int versionCodePack = 0;
		try {
			PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
			versionCodePack = pInfo.versionCode;
		} catch (Exception e) {}
		if (versionCodePack != 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns true at the first network in the CONNECTED state. A null manager, a null array or
	 * any exception gives false.
	 */
	public static boolean isNetworkConnected(Context mContext){
		try {
	        final ConnectivityManager cm = (ConnectivityManager) mContext
	                .getSystemService(Context.CONNECTIVITY_SERVICE);
	        if (cm != null) {
	            final NetworkInfo[] aryNi = cm.getAllNetworkInfo();
	            if (aryNi != null) {
	                for ( int i=0; i < aryNi.length; i++ )
	                    if (aryNi[i].getState() == NetworkInfo.State.CONNECTED){
	                        return true;
					}
	            }
	        }
	    } catch (Exception e) {
	    }
	    return false;	
	}
	
	/**
	 * An empty URL does nothing. URLs containing the file host checked below go to
	 * PicofileClickTask, and all others go to TextDownloadTask; both get the "view_click" tag. A
	 * null URL throws here, and the stack trace is printed.
	 */
	public static void trackViewClick(Context mContext,String downloadURL) {
		try {
			if(!downloadURL.equals("")){
				if(downloadURL.contains("picofile.com")){
					new PicofileClickTask(mContext, "view_click").execute(downloadURL);
				}else{
					new TextDownloadTask(mContext, "view_click").execute(downloadURL);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// true when this app comes first by name among the installed partner apps
	public static boolean refreshMyApps(Context mContext) {
		// Finds which of the related apps is first by package name, using the myApps table only as
		// scratch space. The table is emptied at the start and again before returning, so rows
		// left by an earlier call never count.
		SQLiteDatabase myDBi = mContext.openOrCreateDatabase("BrireNor", Context.MODE_PRIVATE, null);
		myDBi.execSQL("DELETE from myApps;");
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		// Reads a comma-separated list of package prefixes; an empty preference skips this list.
		String g_Pnames = sharedPreferences.getString("MY_Apps_pn", "");
		List<PackageInfo> myPacks = mContext.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < myPacks.size(); i++) {
			// Only non-system packages are considered.
			if ((myPacks.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
				String myApp = myPacks.get(i).applicationInfo.packageName;
				if(!g_Pnames.equals("")){
					// The list is split again for each package, and entries are trimmed. Matching
					// is by prefix, so "com.a" also matches "com.abc", and an empty entry, for
					// example from a trailing comma, matches every package.
					String[] myPnames = g_Pnames.split(",");
					for (int j = 0; j < myPnames.length; j++) {
						if(myApp.startsWith(myPnames[j].trim())){
							if(isVersionFilePresent(mContext,myApp)){
								// A package matching several entries, or several lists, gets one
								// row per match. Duplicates do not change which row sorts first.
								myDBi.execSQL("INSERT INTO myApps VALUES('" + myApp + "');");
							}
						}
					}
				}
				String currentPNames = "com.examplestudio1,com.examplestudio2,com.examplestudio3,com.examplestudio4,com.examplestudio5,com.examplestudio6,com.examplestudio7,com.examplestudio8,com.examplestudio9,com.examplestudio10,com.examplestudio11";
				if (!currentPNames.equals("")) {
					String[] mPnames = currentPNames.split(",");
					for (int j = 0; j < mPnames.length; j++) {
						if(myApp.startsWith(mPnames[j].trim())){
							if(isVersionFilePresent(mContext,myApp)){
								myDBi.execSQL("INSERT INTO myApps VALUES('" + myApp + "');");
							}
						}
					}
				}
				// This list uses exact equality, unlike the two prefix lists above.
				String currentPNames3 = "com.tekkenadvanced,com.doubledragon2,com.ninjashinobi,com.lionking,com.combat4,com.myshaver,com.distancecity,com.mypelak,com.glodeneye,com.arabi1,com.fruitsudoku";
				if (!currentPNames3.equals("")) {
					String[] mPnames3 = currentPNames3.split(",");
					for (int m = 0; m < mPnames3.length; m++) {
						if(myApp.equals(mPnames3[m].trim())){
							if(isVersionFilePresent(mContext,myApp)){
								myDBi.execSQL("INSERT INTO myApps VALUES('" + myApp + "');");
							}
						}
					}
				}
			}
		}
		// Rows sort ascending by pname, and the loop reads only the first one before breaking.
		Cursor cursor = myDBi.rawQuery("select pname from myApps ORDER BY pname", null);
		// The default is this app's own package, so an empty table makes the method return true.
		String samePName = mContext.getPackageName();
		if (cursor.moveToFirst()) {
			do {
				samePName = cursor.getString(cursor.getColumnIndex("pname"));
				break;
			} while (cursor.moveToNext());
		}
		myDBi.execSQL("DELETE from myApps;");
		if (cursor != null) {
			cursor.close();
		}
		if (myDBi != null) {
			myDBi.close();
		}
		// Example: rows "com.b.x" and "com.c.y" with own package "com.c.y" give first row
		// "com.b.x" and a result of false. With own package "com.b.x" the result is true. The own
		// package gets a row only if it matches a list and its gVersion folder exists, which
		// initAppState creates.
		return samePName.equals(mContext.getPackageName());
	}
	
	// the gVersion folder of another app is found by swapping the package name in our own path
	private static boolean isVersionFilePresent(Context mContext,String myApp) {
		// Starts as true, so any failure, such as missing external storage, counts as present.
		boolean isFilePresent = true;
		try {
			File externalDir = mContext.getExternalFilesDir(null);
			String theStoragePath = externalDir.getAbsolutePath() + "/gVersion";
			// Swaps the package name inside this app's own external path. Example:
			// ".../Android/data/com.own/files/gVersion" becomes
			// ".../Android/data/com.other/files/gVersion". Every occurrence of the own package
			// name in the path is replaced.
			theStoragePath = theStoragePath.replace(mContext.getPackageName(), myApp);
			File gVersionStorageFolder = new File(theStoragePath);
			if (!gVersionStorageFolder.exists()) {
				isFilePresent = false;
			}
		} catch (Exception e) {
			
		}
		return isFilePresent;
	}
	
	/**
	 * Uses the same lookup as isPackageInstalled but returns the number itself, with 0 when the
	 * package is missing or the lookup fails.
	 */
	public static int getVersionCode(Context mContext,String packageName) {
		int versionCode = 0;
		try {
			PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
			versionCode = pInfo.versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}
}
