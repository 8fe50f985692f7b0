/*
 * On a tap, shows a progress dialog and gathers the page's selected suggestion ID and description
 * text into a map. It then hands HttpConnectionHelper's shared instance a ReportSendRequest that
 * carries this listener, the report URL, the map, the page and the dialog.
 */
package ir.tapsell.tapselldevelopersdk;

import android.app.ProgressDialog;
import android.view.View;

import ir.tapsell.tapselldevelopersdk.services.RequestBuilder;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.core.HttpConnectionHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The report page's send button: posts the chosen suggestion and the typed description, with a
 * progress dialog that ReportSendRequest dismisses.
 */
class SendReportClickListener implements View.OnClickListener {
    final ReportPage page;

    SendReportClickListener(ReportPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ProgressDialog progress = new ProgressDialog(page);
        progress.setTitle(page.getResources().getString(StringIds.loading_title));
        progress.setMessage(page.getResources().getString(StringIds.loading_mes));
        progress.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("suggestionId", page.selectedSuggestionId);
        // The description is read at tap time, so an empty field sends an empty string.
        params.put("description", page.descriptionInput.getText().toString());
        HttpConnectionHelper.getInstance().makeHttpConnection(
                new ReportSendRequest(this, RequestBuilder.getReportUrl(), params, "POST_BODY", page, progress), page);
    }
}
