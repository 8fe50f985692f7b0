/*
 * Click handler that opens the held activity's link, sends its tracking code, then closes the
 * activity.
 */
package ir.brirenor;

import android.view.View;

import ir.brirenor.stores.StoreLinks;

class SaveDismissClickListener implements View.OnClickListener
{
	final MyActivity activity;
	SaveDismissClickListener(MyActivity activity){this.activity = activity;}

	@Override
    public void onClick(View v) 
    {
		// Link and tracking code come from the activity's fields at click time, before finish.
		StoreLinks.openLink(activity,activity.link);
		StoreLinks.trackViewClick(activity,activity.trackingCode);
		activity.finish();
    }
}
