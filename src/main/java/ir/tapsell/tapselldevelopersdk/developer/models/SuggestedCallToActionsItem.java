/*
 * Holds one offer as read from the server and turns a user's pick of it into an action. selectItem
 * posts the pick to the select URL built from suggestionId. HttpConnectionHelper hands the outcome
 * back on the main thread, and only then does the item open what actionOnClick names and close the
 * given progress dialog. The item travels as the Serializable "suggestion" extra to the video and
 * web pages, so its fields must stay serializable. getTodoCommand maps actionOnClickType onto a
 * string-array resource for the label in the list.
 */
package ir.tapsell.tapselldevelopersdk.developer.models;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ir.tapsell.tapselldevelopersdk.ShowVideoPage;
import ir.tapsell.tapselldevelopersdk.R;
import ir.tapsell.tapselldevelopersdk.WebViewActivity;
import ir.tapsell.tapselldevelopersdk.services.RequestBuilder;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.core.HttpConnectionHelper;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.helper.HttpRequestSample;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

/**
 * One offer: what the user does (actionOnClick) for how many coins (awardCoin).
 */
public class SuggestedCallToActionsItem implements Serializable {
    private UUID suggestionId;
    private String title;
    private String iconUrl;
    private String picUrl;
    private int awardCoin;
    private String htmlDescription;
    /**
     * "PlayVideo:::…" plays a video in ShowVideoPage, "WebView:::…" shows a page in
     * WebViewActivity, anything else is a link to open.
     */
    private String actionOnClick;
    /**
     * Indexes the action words of R.array.todo_commands.
     */
    private int actionOnClickType;
    private int checkStrategy;
    private String completionStrategy;
    /**
     * Boxed, so unlike the other flags it can be null, and unboxing it would throw.
     */
    private Boolean showDescriptionInDirect;

    /**
     * Tells the server the offer was chosen, then runs its action; the pages it opens finish when
     * the activity they start with request code 29 returns.
     */
    public void selectItem(final Activity activity, final ProgressDialog dialog) {
        // Inside the anonymous request below, this means the request, so the offer is captured
        // here to be put into the intent extras.
        final SuggestedCallToActionsItem item = this;
        HttpRequestSample<Void, Void> request = new HttpRequestSample<Void, Void>(
                RequestBuilder.getSelectSuggestionUrl(suggestionId.toString()), new HashMap<String, String>(), "POST", activity) {
            // Returns nothing; the answer body is ignored.
            @Override
            public Void successfull(String response, Void state) {
                return null;
            }

            // Returns nothing; a failure does not stop the action from running.
            @Override
            public Void failed(int status, Void state) {
                return null;
            }

            // Runs on the main thread after success or failure alike, so the offer's page opens
            // even when the select call did not reach the server.
            @Override
            public void postPorcess(boolean isSuccessful, Void result) {
                super.postPorcess(isSuccessful, result);
                Intent intent;
                // Only the prefix is tested. The whole string, prefix included, goes to the page
                // inside the serialized item.
                if (actionOnClick.startsWith("PlayVideo:::")) {
                    intent = new Intent(activity, ShowVideoPage.class).putExtra("suggestion", item);
                } else if (actionOnClick.startsWith("WebView:::")) {
                    intent = new Intent(activity, WebViewActivity.class).putExtra("suggestion", item);
                } else {
                    // Any other value is parsed whole as a URI, for example a market or http link,
                    // and left to whichever app handles ACTION_VIEW.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionOnClick));
                }
                // With no app able to take the intent, startActivityForResult throws; the
                // exception is caught so the dialog below is still dismissed.
                try {
                    activity.startActivityForResult(intent, 29);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closed only here, after the intent was tried, so it stays up for the whole
                // network round trip.
                dialog.dismiss();
            }
        };
        HttpConnectionHelper.getInstance().makeHttpConnection(request, activity);
    }

    /**
     * The action word put before the title in the offer list; an unknown type has none.
     */
    public String getTodoCommand(Context context) {
        String[] commands = context.getResources().getStringArray(R.array.todo_commands);
        // Out-of-range types yield an empty word instead of an ArrayIndexOutOfBoundsException;
        // with a three-entry array, type 3 or -1 gives "".
        return actionOnClickType >= 0 && actionOnClickType < commands.length ? commands[actionOnClickType] : "";
    }

    public UUID getSuggestionId() {
        return suggestionId;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getAwardCoin() {
        return awardCoin;
    }

    public String getHtmlDescription() {
        return htmlDescription;
    }

    public String getActionOnClick() {
        return actionOnClick;
    }

    public int getActionOnClickType() {
        return actionOnClickType;
    }

    public int getCheckStrategy() {
        return checkStrategy;
    }

    public String getCompletionStrategy() {
        return completionStrategy;
    }

    public Boolean getShowDescriptionInDirect() {
        return showDescriptionInDirect;
    }
}
