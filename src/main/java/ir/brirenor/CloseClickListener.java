/*
 * Click handler whose only effect is to finish the activity passed to its constructor.
 */
package ir.brirenor;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final MyActivity activity;
	CloseClickListener(MyActivity activity){this.activity = activity;}

	@Override
    public void onClick(View v) 
    {
	   activity.finish();
    }
}
