package ir.tapsell.tapselldevelopersdk;

import android.app.ProgressDialog;
import android.view.View;

import ir.tapsell.tapselldevelopersdk.developer.models.SuggestedCallToActionsItem;

class CtaDescriptionClickListener implements View.OnClickListener
{
	final CtaDescription description;

	CtaDescriptionClickListener(CtaDescription self)
	{
		this.description = self;
	}

	@Override
	public void onClick(View v)
	{
		DataErrorActivity descriptionActivity = description;
		description.suggestion = (SuggestedCallToActionsItem) description.getIntent().getSerializableExtra("suggest");
		ProgressDialog requestDialog = new ProgressDialog(descriptionActivity);
		String loadingTitle = descriptionActivity.getResources().getString(StringIds.loading_title);
		requestDialog.setTitle(loadingTitle);
		String loadingMessage = descriptionActivity.getResources().getString(StringIds.loading_mes);
		requestDialog.setMessage(loadingMessage);
		requestDialog.show();
		description.suggestion.selectItem(descriptionActivity, requestDialog);
	}
}
