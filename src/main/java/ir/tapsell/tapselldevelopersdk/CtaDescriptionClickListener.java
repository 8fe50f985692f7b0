/*
 * Starts a call-to-action selection from a CtaDescription screen. It shows a progress dialog and
 * passes it, with the activity, to the suggestion's selectItem.
 */
package ir.tapsell.tapselldevelopersdk;

import android.app.ProgressDialog;
import android.view.View;

import ir.tapsell.tapselldevelopersdk.developer.models.SuggestedCallToActionsItem;

class CtaDescriptionClickListener implements View.OnClickListener
{
	final CtaDescription description;

	CtaDescriptionClickListener(CtaDescription description)
	{
		this.description = description;
	}

	@Override
	public void onClick(View v)
	{
		// The suggestion is read from the intent's "suggest" extra at click time and stored on the
		// activity before it is used.
		description.suggestion = (SuggestedCallToActionsItem) description.getIntent().getSerializableExtra("suggest");
		ProgressDialog requestDialog = new ProgressDialog(description);
		requestDialog.setTitle(description.getResources().getString(StringIds.loading_title));
		requestDialog.setMessage(description.getResources().getString(StringIds.loading_mes));
		requestDialog.show();
		// The dialog is already showing when it is handed over, so its dismissal depends on
		// selectItem.
		description.suggestion.selectItem(description, requestDialog);
	}
}
