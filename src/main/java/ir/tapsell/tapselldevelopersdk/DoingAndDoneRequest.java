/*
 * Sends a request for a LoadDataClickListener while a progress dialog is showing. A successful
 * response body is parsed into SuggestionsDoingAndDoneResponse with the custom Gson. postPorcess
 * then dismisses the dialog and either flags a data error on the listener's page or opens
 * ReportPage carrying the parsed response.
 */
package ir.tapsell.tapselldevelopersdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import ir.tapsell.tapselldevelopersdk.developer.models.SuggestionsDoingAndDoneResponse;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.helper.HttpRequestSample;
import ir.tapsell.tapselldevelopersdk.services.infrastructure.GsonHelper;

import java.util.Map;

class DoingAndDoneRequest extends HttpRequestSample<Void, SuggestionsDoingAndDoneResponse> {
    final LoadDataClickListener listener;
    final ProgressDialog progressDialog;

    DoingAndDoneRequest(final LoadDataClickListener listener, String url, Map<String, Object> params, Context context, final ProgressDialog progressDialog) {
        super(url, params, context);
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public SuggestionsDoingAndDoneResponse failed(int statusCode, Void sdkRequestEntity) {
        // The failure branch of postPorcess reads only listener.page, so the null returned here is
        // never dereferenced there.
        return null;
    }

    @Override
    public SuggestionsDoingAndDoneResponse successfull(String response, Void entity) {
        Gson gson = GsonHelper.getCustomGson();
        return gson.fromJson(response, SuggestionsDoingAndDoneResponse.class);
    }

    @Override
    public void postPorcess(boolean isSuccessful, SuggestionsDoingAndDoneResponse entity) {
        super.postPorcess(isSuccessful, entity);
        // Dismissed before the branch so the progress dialog closes on either outcome.
        progressDialog.dismiss();
        if (!isSuccessful) {
            // false, false turns the page's refresh flag off and shows the data-error dialog with
            // credit false.
            listener.page.setRefreshFlags(false, false);
        } else {
            Intent intent = new Intent(listener.page, ReportPage.class);
            // ReportPage reads this back with getSerializableExtra under the same "doingresponse"
            // key, so the two strings must match.
            intent.putExtra("doingresponse", entity);
            listener.page.startActivity(intent);
        }

    }
}
