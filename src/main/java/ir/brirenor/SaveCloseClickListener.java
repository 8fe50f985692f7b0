package ir.brirenor;

import android.view.View;

import ir.brirenor.util.AdHelper;

/**
 * Opens the ad link and reports trackingCode before closing the activity.
 */
class SaveCloseClickListener implements View.OnClickListener
{
	final MyActivity activity;
	SaveCloseClickListener(MyActivity activity){this.activity = activity;}

	@Override
    public void onClick(View v) 
    {
		AdHelper.openLink(activity,activity.link);
		AdHelper.trackViewClick(activity,activity.trackingCode);
		activity.finish();
    }
}
