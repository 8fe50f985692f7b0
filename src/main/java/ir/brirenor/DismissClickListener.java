package ir.brirenor;

import android.view.View;

/**
 * Closes the ad activity on click, with no link opened and nothing reported.
 */
class DismissClickListener implements View.OnClickListener
{
	final MyActivity activity;
	DismissClickListener(MyActivity activity){this.activity = activity;}

	@Override
    public void onClick(View v) 
    {
		activity.finish();
    }
}
