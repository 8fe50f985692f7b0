/*
 * Downloads a text file in the background and stores its body in a preference. When the key is
 * "exit_url", the stored body is itself a URL: a second download is started for it under
 * "exit_page", the key DialogExit.setupTabs reads. URLs on picofile.com go through
 * PicofileClickTask instead.
 */
package ir.brirenor.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class TextDownloadTask extends AsyncTask<String, Void, String>{
	String prefKey;
	SharedPreferences prefs;
	Context context;
	public TextDownloadTask(Context context,String prefKey) {
		this.context=context;
		this.prefKey=prefKey;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	/**
	 * Only the first URL is read. Lines are joined by "\n" and trimmed, so "a","b" becomes "a\nb".
	 * Any failure returns "".
	 */
	protected String downloadText(String...urls){
		String result="";
		String urlString=urls[0];
		BufferedReader reader = null;
		try{
			URL url = new URL(urlString);
			reader = new BufferedReader(new InputStreamReader(url.openStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				result += "\n" + line;
			}
			result = result.trim();
			reader.close();
		}catch(Exception e){
			result="";
			try{if(reader!=null)reader.close();}catch(Exception ignored){}
		}
		return result;
	}
	protected void handleResult(String result){
		super.onPostExecute(result);

		try{
			// An empty download clears "exit_url" whatever prefKey is, and starts no follow-up.
			if(result.equals("")){
				prefs.edit().putString("exit_url", result).commit();
				return;
			}
			// Skips seven characters past the start of "start:": for "x start:\nabc" the index is
			// 2, so the text from 9 on, "abc", is kept. Without the marker, the first six
			// characters are dropped.
			result = result.substring(result.indexOf("start:")+7).trim();
			prefs.edit().putString(prefKey, result).commit();
			if(prefKey.equals("exit_url")){
				if(result.contains("picofile.com")){
					new PicofileClickTask(context, "exit_page").execute(new String[]{result});
				}else{
					new TextDownloadTask(context,"exit_page").execute(result);
				}
			}
		}catch(Exception e){}
	}
	@Override
	protected String doInBackground(String... urls) {
		return downloadText(urls);
	}
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
}
