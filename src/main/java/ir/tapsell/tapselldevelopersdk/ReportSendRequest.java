/*
 * Sends a report with the given HTTP method while a progress dialog is showing, and ignores the
 * response body; failed and successfull both return null because the request carries no entity.
 * postPorcess dismisses the progress dialog, then shows the page's data-error dialog with credit
 * true on failure or a one-button confirmation on success. The owning SendReportClickListener
 * supplies page, which serves as the context for the confirmation dialog and its strings.
 */
package ir.tapsell.tapselldevelopersdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import ir.tapsell.tapselldevelopersdk.services.asynchservices.helper.HttpRequestSample;
import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

import java.util.Map;

class ReportSendRequest extends HttpRequestSample<Void, Void> {
    final SendReportClickListener listener;
    final ProgressDialog progressDialog;


    ReportSendRequest(final SendReportClickListener listener, String url, Map<String, Object> params, String httpMethod, Context context, final ProgressDialog progressDialog) {
        super(url, params, httpMethod, context);
        this.listener = listener;
        this.progressDialog = progressDialog;

    }

    @Override
    public Void failed(int statusCode, Void sdkRequestEntity) {
        return null;
    }

    @Override
    public Void successfull(String response, Void entity) {
        return null;
    }

    @Override
    public void postPorcess(boolean isSuccessful, Void entity) {
        super.postPorcess(isSuccessful, entity);
        // Dismissed first so the progress dialog closes before either result dialog appears.
        progressDialog.dismiss();
        if (!isSuccessful) {
            listener.page.showDataFailedDialog(true);
        } else {
            final StyledDialog dialog = new StyledDialog(listener.page);
            dialog.setContentView(R.layout.styleddialogwithonebutton);


            final TextView title = (TextView) dialog.findViewById(R.id.txt_title);
            title.setText(listener.page.getResources().getString(R.string.reported_titel));

            final TextView description = (TextView) dialog.findViewById(R.id.txt_reader_description);
            description.setText(listener.page.getResources().getString(R.string.reported_text));
            // The OK button's listener receives this request and the dialog, not the page itself.
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissAndFinishListener(this, dialog));


            // The same btn_cancel view serves as the single OK button, relabelled with the ok
            // string.
            final Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
            cancelButton.setText(listener.page.getResources().getString(R.string.ok));
            dialog.show();
        }
    }
}
