/*
 * Acts as the main screen. It initialises app state, starts a MyGCM task with "hsa", and publishes
 * itself in activeInstance so that the exit dialog and its listeners can finish it. If the
 * "nVersion" preference is true (the default) and Bazaar is installed, it binds the store's update
 * service through UpdateServiceConnection. Back opens DialogExit. On destroy it unbinds under the
 * same condition, may open rating, and then ends the process.
 */
package ir.brirenor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import ir.brirenor.MyGCM;
import ir.brirenor.stores.StoreLinks;

public class MainActivity extends Activity {

	/**
	 * Finished by DialogExit and the popup listeners to close the whole app.
	 */
	public static Activity activeInstance;
	
	com.a.a.a bazaarService;
	UpdateServiceConnection updateConnection;
	
	/**
	 * Keeps the connection in updateConnection so that unbindUpdateService can release it later.
	 * Binding failures are ignored.
	 */
	private void bindUpdateService(){
		try {
			updateConnection=new UpdateServiceConnection(this);
			Intent serviceIntent =
				new Intent("com.farsitel.bazaar.service.UpdateCheckService.BIND");
			serviceIntent.setPackage("com.farsitel.bazaar");
			bindService(serviceIntent,updateConnection,Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
		}
	}
	/**
	 * Also called by SkipUpdateListener while the activity is alive.
	 */
	void unbindUpdateService() {
		try {
			unbindService(updateConnection);
			updateConnection = null;
		} catch (Exception e) {
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// Back never finishes this screen directly; the exit dialog decides.
		startActivity(new Intent(this,DialogExit.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		StoreLinks.initAppState(getApplicationContext());
		
		new MyGCM(getApplicationContext()).execute(new String[]{"hsa"});
		super.onCreate(savedInstanceState);
		activeInstance=this;
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(this);
		if(prefs.getBoolean("nVersion",true) && "bazaar".equals("bazaar") && StoreLinks.isBazaarInstalled(this)){
			bindUpdateService();
		}
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if(prefs.getBoolean("nVersion", true) && "bazaar".equals("bazaar") && StoreLinks.isBazaarInstalled(this)){
        	unbindUpdateService();
        }
        boolean showRate=prefs.getBoolean("ShowRate", false);
        // Rating opens only if "ShowRate" is true (default false) and "showStartUp" is not false.
        if(prefs.getBoolean("showStartUp", true)&&showRate){
        	StoreLinks.rateApp(this);
        }
        // Ends the process so that nothing outlives the main screen.
        System.exit(0);
    }
	
	
}
