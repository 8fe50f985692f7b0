/*
 * Answers "yes" in the update dialog by opening this app's page in the store app when it is
 * installed. Otherwise it opens the store's Persian-language web page for the same package name.
 * Failures to start either intent are ignored.
 */
package ir.brirenor.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ir.brirenor.stores.StoreLinks;

class OpenBazaarListener implements DialogInterface.OnClickListener{
	final UpdateServiceConnection owner;
	OpenBazaarListener(final UpdateServiceConnection owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			String packageName=owner.activity.getPackageName();
			if(StoreLinks.isBazaarInstalled(owner.activity)){
				owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://details?id=" + packageName)));
			}else{
				owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://cafebazaar.ir/app/"+packageName+"/?l=fa")));
			}
		} catch (Exception e) {
		}
	}
}
