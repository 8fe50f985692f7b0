/*
 * Base activity that shows a styled "getting data failed" dialog.
 */
package ir.tapsell.tapselldevelopersdk;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

public class DataErrorActivity extends FragmentActivity
{
	/**
	 * Cancel closes the dialog and, when shouldExitActivityOnDismiss is true, also finishes this
	 * activity. The OK button, labelled to check the internet, is handled by
	 * WirelessSettingsClickListener.
	 */
	public void showDataFailedDialog(boolean shouldExitActivityOnDismiss)
	{
		StyledDialog dialog = new StyledDialog(this);
		dialog.setContentView(LayoutIds.styled_dialog);
		((TextView) dialog.findViewById(ViewIds.txt_title)).setText(getResources().getString(StringIds.get_data_failed_title));
		((TextView) dialog.findViewById(ViewIds.txt_reader_description)).setText(getResources().getString(StringIds.get_data_failed_body));

		dialog.findViewById(ViewIds.btn_cancel).setOnClickListener(new RetryDialogClickListener(this, shouldExitActivityOnDismiss, dialog));

		((Button) dialog.findViewById(ViewIds.btn_cancel)).setText(getResources().getString(StringIds.cancel));

		dialog.findViewById(ViewIds.btn_ok).setOnClickListener(new WirelessSettingsClickListener(this, dialog));

		((Button) dialog.findViewById(ViewIds.btn_ok)).setText(getResources().getString(StringIds.check_internet));
		dialog.show();
	}
}
