/*
 * Runs a direct-ad flow that ends by returning result code 35 with connected, available and award
 * extras. On a fresh start, onCreate posts a suggestions request (requestType "4") carrying the
 * done-suggestion ids and the optional type and minimumAward filters. It takes the first
 * suggestion, shuffled first if the response says so, and then shows it in this activity's own
 * layout, hands it to selectItem, or opens CtaDescription. When the user returns, onResume posts a
 * second request (requestType "3", toGetAward) and reports the change in coin balance. The balance
 * from the first response is kept in userCoinAmount and saved in the instance state, so the award
 * can still be computed after the activity is recreated.
 */
package ir.tapsell.tapselldevelopersdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import ir.tapsell.tapselldevelopersdk.developer.models.SuggestedCallToActionsItem;
import ir.tapsell.tapselldevelopersdk.developer.models.SuggestionsListResponse;
import ir.tapsell.tapselldevelopersdk.services.SdkInitializer;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.core.HttpConnectionHelper;
import ir.tapsell.tapselldevelopersdk.services.infrastructure.GsonHelper;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.helper.HttpRequestSample;
import ir.tapsell.tapselldevelopersdk.ui.UiProvider;
import ir.tapsell.tapselldevelopersdk.utils.AppSettings;
import ir.tapsell.tapselldevelopersdk.utils.paralleljobs.ParallelJobRunner;
import ir.tapsell.tapselldevelopersdk.utils.report.UserExtraInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class DirectAdMiddleActivity extends Activity {

    /**
     * Set from the first response before initViews or the other branches use it; it is null until
     * then.
     */
    SuggestedCallToActionsItem suggestion;
    private View descriptionLayout;
    private View waitingView;
    private TextView titleView;
    private WebView descriptionWebView;
    private ImageView iconImage;
    private ImageView backgroundImage;
    private ImageButton cafeBazaarButton;
    private ImageButton closeButton;
    /**
     * Holds -1 when the "type" extra is absent; the request then leaves the filter out.
     */
    private Integer adType;
    private Integer minimumAward;
    /**
     * False on every new instance; it is set at the end of each onResume, so the first resume
     * after onCreate never sends the award request.
     */
    private boolean resumedBefore = false;
    /**
     * Bundle from onCreate or onRestoreInstanceState; onResume reads its "isResumedBefore" flag
     * and its "userCoin" balance.
     */
    Bundle savedState;
    /**
     * Stays null until the first response arrives; a non-null value marks that a suggestion was
     * fetched and the balance is known.
     */
    Integer userCoinAmount = null;

    final void finishWithResult(boolean connected, boolean availabe, int award) {
        Intent data = new Intent();
        data.putExtra("TAPSELL_DIRECT_CONNECTED_RESPONSE", connected);
        data.putExtra("TAPSELL_DIRECT_AVAILABLE_RESPONSE", availabe);
        data.putExtra("TAPSELL_DIRECT_AWARD_RESPONSE", award);
        // Result code 35 is paired with three boolean/int extras that the caller reads back.
        setResult(35, data);
        finish();
    }

    /**
     * Requires suggestion to be set; it swaps the waiting view for the description layout before
     * filling images, text and buttons.
     */
    final void initViews(){
        waitingView = findViewById(ViewIds.waiting);
        descriptionLayout = findViewById(ViewIds.description_layout);
        waitingView.setVisibility(View.GONE);
        descriptionLayout.setVisibility(View.VISIBLE);
        backgroundImage = (ImageView) findViewById(ViewIds.background_image);
        iconImage = (ImageView) findViewById(ViewIds.icon);
        cafeBazaarButton = (ImageButton) findViewById(ViewIds.btn_cafe_bazaar);
        closeButton = (ImageButton) findViewById(ViewIds.close_btn);
        descriptionWebView = (WebView) findViewById(ViewIds.description);
        titleView = (TextView) findViewById(ViewIds.title);
        loadImages();
        fillDescription();
        setButtonListeners();
    }

    private void loadImages() {
        UiProvider.getInstance(this).showLogo(suggestion.getIconUrl(), iconImage);
        UiProvider.getInstance(this).showBeautifulLogo(suggestion.getPicUrl(), backgroundImage);
    }

    private void fillDescription() {
        titleView.setText(suggestion.getTitle());
        // Loads the title typeface from assets on every call.
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BKOODB.TTF"));
        // TextView.setTextSize(float) interprets 26 as scaled pixels.
        titleView.setTextSize(26);
        // Uses the same wrapper and the same tmp_html file as CtaDescription, so whichever screen
        // writes last decides what a load shows.
        writeTmpHtml("<html>\n" +
                "<head>\n" +
                "<style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: Yekan;\n" +
                "    src: url(\"file:///android_asset/fonts/Yekan.ttf\")\n" +
                "}\n" +
                "body {\n" +
                "    font-family: Yekan;\n" +
                "    font-size: medium;\n" +
                "    text-align: justify; direction: rtl;\n" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                suggestion.getHtmlDescription()+
                "</body>\n" +
                "</html>");
        descriptionWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // A fully transparent background lets the background image show behind the description.
        descriptionWebView.setBackgroundColor(0x00000000);
        descriptionWebView.loadUrl(getTmpHtmlUrl());
    }

    private void setButtonListeners() {
        closeButton.setOnClickListener(new DirectAdMiddleClickListener(this));
        cafeBazaarButton.setOnClickListener(new DirectAdSelectClickListener(this));
    }
    /**
     * @return uri of tmp html string as local file uri
     */
    public String getTmpHtmlUrl() {
        String filePath = null;
        try {
            File filesDir = getFilesDir();
            filePath = "file:///" + new File(filesDir.getPath() + File.separator + "tmp_html").getPath();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return filePath;
    }

    /**
     * write tmp_html file in data directory
     *
     * @param str html string to write in file
     */
    public void writeTmpHtml(String str) {
        try {
            File filesDir = getFilesDir();
            File f = new File(filesDir.getPath() + File.separator + "tmp_html");
            f.createNewFile();

            FileOutputStream fileOutputStream = new FileOutputStream(f);
            fileOutputStream.write(str.getBytes());

            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.direct_ad_middle);
        SdkInitializer.initialize(true, this);

        savedState = savedInstanceState;
        adType = getIntent().getIntExtra("type", -1);
        minimumAward = getIntent().getIntExtra("minimumAward", -1);
        // On a new instance this is still false, so the decision rests on the saved bundle.
        if (!resumedBefore) {
            // Skips the fetch when the activity is recreated after the user already went to the ad
            // (saved flag true); onResume then sends the award request instead.
            if (savedInstanceState == null || !savedInstanceState.containsKey("isResumedBefore") || !savedInstanceState.getBoolean("isResumedBefore")) {
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setTitle(getResources().getString(StringIds.loading_title));
                progressDialog.setMessage(getResources().getString(StringIds.loading_mes));
                progressDialog.show();
                Map params = new HashMap();
                // The done-suggestions map is also captured for successfull, which saves its
                // "doneSuggestions" entry back once a response is parsed.
                final Map doneSuggestions = AppSettings.getInstance(this).getDoneSuggestions();
                params.putAll(doneSuggestions);
                // -1 is the default from getIntExtra, meaning the extra was not supplied.
                if (adType != null && adType != -1) {
                    params.put("type", adType);
                }
                if (minimumAward != null && minimumAward != -1) {
                    params.put("minimumAward", minimumAward);
                }
                params.put("requestType", "4");
                params.put("userExtraInfo", UserExtraInfo.getInstance(this));


                final DirectAdMiddleActivity activity = this;
                HttpRequestSample<Void, SuggestionsListResponse> httpRequest =
                        new HttpRequestSample<Void, SuggestionsListResponse>("https://api.ads.example/api/v1/suggestions/", params, "POST_BODY", this) {

                            @Override
                            public SuggestionsListResponse failed(int reson, Void data) {
                                return null;
                            }

                            @Override
                            public void postPorcess(boolean status, SuggestionsListResponse result) {
                                super.postPorcess(status, result);
                                // Called for both outcomes, before the status is inspected.
                                AppSettings.getInstance(context).onRequestDone();
                                if (!status) {
                                    activity.finishWithResult(false, false, 0);
                                } else {
                                    result.filter(activity);
                                    // An empty list after filtering reports connected but not
                                    // available, with zero award.
                                    if (result.getSuggestions().size() == 0) {
                                        activity.finishWithResult(true, false, 0);
                                        progressDialog.dismiss();
                                        activity.finish();
                                        return;
                                    }
                                    // Shuffling before taking index 0 turns the pick into a random
                                    // one.
                                    if (result.getSelectDirectAdRandomly()) {
                                        result.shuffleSuggestions();
                                    }
                                    suggestion = result.getSuggestions().get(0);
                                    // Kept so that onResume can compute the award as the later
                                    // balance minus this one.
                                    userCoinAmount = result.getUserTapCoinAmount();
                                    // Strategy 2 shows the ad inside this activity and waits for
                                    // the close or store button, so the dialog is dismissed here.
                                    if (suggestion.getCheckStrategy() == 2) {
                                        initViews();
                                        progressDialog.dismiss();
                                        return;
                                    }
                                    // Null is treated like false; selectItem receives the progress
                                    // dialog and the method returns without the dismiss below.
                                    if (suggestion.getShowDescriptionInDirect() == null || !suggestion.getShowDescriptionInDirect()) {
                                        suggestion.selectItem(activity, progressDialog);
                                        return;
                                    }
                                    Intent intent = new Intent(activity, CtaDescription.class);
                                    intent.putExtra("actiontype", suggestion.getActionOnClickType());
                                    intent.putExtra("actionuri", suggestion.getActionOnClick());
                                    intent.putExtra("title", suggestion.getTitle());
                                    // Concatenating with an empty string turns the coin number
                                    // into text, for example 50 into "50".
                                    intent.putExtra("award", "" +suggestion.getAwardCoin());
                                    intent.putExtra("html", suggestion.getHtmlDescription());
                                    intent.putExtra("suggest", suggestion);
                                    activity.startActivity(intent);
                                }
                                // Any exception from dismissing the dialog is only printed.
                                try {
                                    progressDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public SuggestionsListResponse successfull(String jsonReusltString, Void data) {
                                // Parses with the custom Gson, then initSuggestions runs before
                                // filter; postPorcess filters the list again with the activity.
                                SuggestionsListResponse suggestionsList =
                                        GsonHelper.getCustomGson().fromJson(jsonReusltString, SuggestionsListResponse.class);
                                suggestionsList.initSuggestions();
                                suggestionsList.filter(context);
                                AppSettings.getInstance(context).saveDoneSuggestions(doneSuggestions.get("doneSuggestions").toString());
                                return suggestionsList;
                            }
                        };
                HttpConnectionHelper.getInstance().makeHttpConnection(httpRequest, this);
                ParallelJobRunner.start(this);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            savedState = savedInstanceState;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the user leaves to install the app and comes back, with resumedBefore true and
        // userCoinAmount set. Alternatively, after recreation the saved flag is true. Either case
        // triggers the award request.
        if ((resumedBefore && userCoinAmount != null) || (savedState != null && savedState.containsKey("isResumedBefore") && savedState.getBoolean("isResumedBefore"))) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(getResources().getString(StringIds.loading_title));
            progressDialog.setMessage(getResources().getString(StringIds.loading_mes));
            progressDialog.show();
            Map params = new HashMap();
            final Map doneSuggestions = AppSettings.getInstance(this).getDoneSuggestions();
            params.putAll(doneSuggestions);
            // toGetAward and requestType "3" distinguish this request from the first fetch.
            params.put("toGetAward", true);
            params.put("requestType", "3");

            final DirectAdMiddleActivity activity = this;
            HttpRequestSample<Void, SuggestionsListResponse> httpRequest =
                    new HttpRequestSample<Void, SuggestionsListResponse>("https://api.ads.example/api/v1/suggestions/", params, "POST_BODY", this) {

                        @Override
                        public SuggestionsListResponse failed(int reson, Void data) {
                            return null;
                        }

                        @Override
                        public void postPorcess(boolean status, SuggestionsListResponse result) {
                            super.postPorcess(status, result);
                            AppSettings.getInstance(context).onRequestDone();
                            if (!status) {
                                activity.finishWithResult(false, false, 0);
                            } else {
                                int award = 0;
                                try {
                                    Integer oldAmount = userCoinAmount;
                                    if (oldAmount == null) {
                                        // After recreation the field is null, so the balance saved
                                        // in onSaveInstanceState is used; getInt yields 0 if the
                                        // key is absent.
                                        oldAmount = savedState.getInt("userCoin");
                                    }
                                    // Example: the old balance is 120 and the new one is 150,
                                    // giving an award of 30; any exception leaves the award at 0.
                                    award = result.getUserTapCoinAmount() - oldAmount;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Adds awardedCoin when present, for example 30 + 20 = 50 reported
                                // as the award.
                                activity.finishWithResult(true, true, award + (result.getAwardedCoin() == null ? 0 : result.getAwardedCoin()));
                            }
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs after both outcomes, once the result has been set.
                            activity.finish();
                        }

                        @Override
                        public SuggestionsListResponse successfull(String jsonReusltString, Void data) {
                            SuggestionsListResponse suggestionsList =
                                    GsonHelper.getCustomGson().fromJson(jsonReusltString, SuggestionsListResponse.class);
                            suggestionsList.initSuggestions();
                            suggestionsList.filter(context);
                            AppSettings.getInstance(context).saveDoneSuggestions(doneSuggestions.get("doneSuggestions").toString());
                            return suggestionsList;
                        }
                    };
            HttpConnectionHelper.getInstance().makeHttpConnection(httpRequest, this);
        }
        // Set after the check, so only later resumes can qualify.
        resumedBefore = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // The flag is true only when the balance is known, so a recreated instance always has
            // a "userCoin" to subtract from.
            outState.putBoolean("isResumedBefore", resumedBefore && userCoinAmount != null);
            if (userCoinAmount != null)
                outState.putInt("userCoin", userCoinAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
