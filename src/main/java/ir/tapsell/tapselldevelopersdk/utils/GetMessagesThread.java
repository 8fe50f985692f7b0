/*
 * GetMessagesThread fetches report messages on its own thread using a GET URL that includes the
 * messages parameter stored in AppSettings. The response is parsed with Gson, and when the request
 * succeeds with at least one message, a ReportMessagesDialog is posted to the page's UI thread.
 * startFetching makes sure at most one fetch started through it is running at a time.
 */
package ir.tapsell.tapselldevelopersdk.utils;

import ir.tapsell.tapselldevelopersdk.FirstPage;
import ir.tapsell.tapselldevelopersdk.developer.models.ReportMessageListResponse;
import ir.tapsell.tapselldevelopersdk.services.RequestBuilder;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.core.HttpConnectionHelper;
import ir.tapsell.tapselldevelopersdk.services.infrastructure.GsonHelper;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.helper.HttpRequestSample;

import java.util.HashMap;
import java.util.Map;

/**
 * This class used to get messages with a 'GET' request and show a dialog when there are any
 */
public class GetMessagesThread extends Thread {

    /**
     * Holds the last thread started by startFetching; it is checked to avoid overlapping fetches.
     */
    private static GetMessagesThread instance;
    FirstPage page;

    public GetMessagesThread(FirstPage page) {
        this.page = page;
    }

    public static void startFetching(FirstPage page) {
        // A new thread starts only if none has been made yet or the previous one has finished. A
        // call made while a fetch is running is dropped, and its page is not used.
        if (instance == null || !instance.isAlive()) {
            instance = new GetMessagesThread(page);
            instance.start();
        }
    }


    @Override
    public void run() {
        super.run();
        try {
            Map<String, String> params = new HashMap<>();
            HttpRequestSample<Void, ReportMessageListResponse> getReq = new HttpRequestSample<Void, ReportMessageListResponse>(RequestBuilder.getMessagesUrl(
                    AppSettings.getInstance(page).getMessagesParameter() + ""), params, "GET", page) {
                @Override
                public ReportMessageListResponse successfull(String responseString, Void state) {
                    return GsonHelper.getCustomGson().fromJson(
                            responseString, ReportMessageListResponse.class);
                }

                @Override
                public ReportMessageListResponse failed(int errType, Void state) {
                    // On failure the response is null, which the check in postPorcess treats the
                    // same as having no messages.
                    return null;
                }

                @Override
                public void postPorcess(boolean isOk, ReportMessageListResponse listResponse) {
                    super.postPorcess(isOk, listResponse);
                    // A failed request, a null response or an empty message list shows nothing.
                    if (isOk && listResponse != null && listResponse.getMessages().size() > 0) {
                        // The dialog touches views, so the Runnable is posted to the page's UI
                        // thread instead of running on this worker thread.
                        page.runOnUiThread(new ReportMessagesDialog(page, listResponse));
                    }
                }
            };

            HttpConnectionHelper.getInstance().makeHttpConnection(getReq, page);
        } catch (Exception e) {
            // Exceptions while building or sending the request are only printed, and no dialog
            // appears.
            e.printStackTrace();
        }
    }
}
