/*
 * Click listener that closes its dialog and then hands the text typed into the EditText to
 * FirstPage.submitAwardCode.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class SubmitTextClickListener implements OnClickListener {
	final FirstPage page;
	final StyledDialog dialog;
	final EditText input;
	
	SubmitTextClickListener(FirstPage page, StyledDialog dialog, EditText input){
		this.page = page;
		this.dialog = dialog;
		this.input = input;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// The text goes as typed, with no trimming or empty check here, so an empty field sends an
		// empty string.
		page.submitAwardCode(input.getText().toString());				
	}

}
