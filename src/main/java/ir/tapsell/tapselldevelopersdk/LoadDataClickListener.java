/*
 * Click listener that clears the page's needsRefresh flag and shows a loading dialog. It then
 * sends a list request through the shared HttpConnectionHelper. A DoingAndDoneRequest, which holds
 * this listener, the page and the dialog, handles the reply.
 */
package ir.tapsell.tapselldevelopersdk;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;

import ir.tapsell.tapselldevelopersdk.services.RequestBuilder;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.core.HttpConnectionHelper;

import java.util.HashMap;

class LoadDataClickListener implements OnClickListener {
	final FirstPage page;
	
	LoadDataClickListener(FirstPage page){
		this.page = page;
	}
	
	@Override
	public void onClick(View view) {
		// The flag is cleared as soon as the click happens, before the request is built or sent.
		page.needsRefresh = false;

		final ProgressDialog progress = new ProgressDialog(page);
		progress.setTitle(page.getResources().getString(StringIds.loading_title));
		progress.setMessage(page.getResources().getString(StringIds.loading_mes));
		progress.show();		

		HashMap<String, Object> params = new HashMap<String, Object>();
		// The values are strings, as a query carries them; this asks from index 0 with totalSize
		// 10.
		params.put("startIndex", "0");
		params.put("totalSize", "10");
		
		// The progress dialog goes to the request handler, because onClick returns without
		// dismissing it.
		DoingAndDoneRequest networkHandler = new DoingAndDoneRequest(this, RequestBuilder.getListRequest(), params, page, progress);
		// onClick returns right after this call, so all work on the reply belongs in
		// networkHandler.
		HttpConnectionHelper.getInstance().makeHttpConnection(networkHandler, page);
	}

}
