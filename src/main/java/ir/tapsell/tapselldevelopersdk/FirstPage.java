/*
 * Hosts the main screen: a ViewPager with a suggestions tab and a products tab, a tap-coin button,
 * a gift button for award codes and a tutorial overlay. onResume calls refreshIfNeeded, which
 * posts the stored done suggestions and user extra info to the suggestions endpoint. On success
 * the parsed SuggestionsListResponse is kept in suggestions, the coin icon and the saved coin
 * count are updated, and refreshPages rebuilds both fragments. needsRefresh gates reloads and is
 * reset to true after each check, so setting it false skips exactly one reload. The showcase
 * tutorial is driven by tutorialStep, which advances once per onClick.
 */
package ir.tapsell.tapselldevelopersdk;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import ir.tapsell.tapselldevelopersdk.fragments.ProductsFragment;
import ir.tapsell.tapselldevelopersdk.fragments.SuggestionsFragment;
import ir.tapsell.tapselldevelopersdk.developer.models.AwardCodeVerificationResponse;
import ir.tapsell.tapselldevelopersdk.developer.models.SuggestionsListResponse;
import ir.tapsell.tapselldevelopersdk.developer.showcaseview.ShowcaseBuilder;
import ir.tapsell.tapselldevelopersdk.developer.showcaseview.ShowcaseView;
import ir.tapsell.tapselldevelopersdk.developer.showcaseview.ViewTarget;
import ir.tapsell.tapselldevelopersdk.services.RequestBuilder;
import ir.tapsell.tapselldevelopersdk.services.SdkInitializer;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.core.HttpConnectionHelper;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.helper.HttpRequestSample;
import ir.tapsell.tapselldevelopersdk.services.infrastructure.GsonHelper;
import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;
import ir.tapsell.tapselldevelopersdk.ui.tab.PagerSlidingTabStrip;
import ir.tapsell.tapselldevelopersdk.utils.AppSettings;
import ir.tapsell.tapselldevelopersdk.utils.DeviceInfo;
import ir.tapsell.tapselldevelopersdk.utils.GetMessagesThread;
import ir.tapsell.tapselldevelopersdk.utils.paralleljobs.ParallelJobRunner;
import ir.tapsell.tapselldevelopersdk.utils.report.UserExtraInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstPage extends DataErrorActivity implements View.OnClickListener {
    /**
     * Last parsed suggestions list; null until the first successful load, which is why
     * refreshPages checks it before deciding on the tutorial.
     */
    SuggestionsListResponse suggestions = null;
    /**
     * Set by setRefreshFlags and set back to true by refreshIfNeeded after every check, so false
     * suppresses only the next reload.
     */
    public boolean needsRefresh = true;
    /**
     * Set true as soon as a suggestions response arrives, before it is parsed.
     */
    public boolean suggestionsLoaded = false;
    private ShowcaseView showcaseView;
    /**
     * Current tutorial step for onClick, 0 to 6; showTutorial and dismissShowcase reset it to 0.
     */
    private int tutorialStep = 0;
    private ViewPager viewPager;
    /**
     * Index 0 holds SuggestionsFragment and index 1 ProductsFragment; onClick casts by these
     * positions.
     */
    private List<Fragment> fragments;
    private PagerSlidingTabStrip tabStrip;
    private ImageButton tapCoinButton;
    FirstPageAdapter pagerAdapter;

    /**
     * Shows a progress dialog, builds the params from the stored done suggestions plus
     * userExtraInfo, and posts them; the anonymous request does the parsing and the UI updates.
     */
    private void loadSuggestions() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.loading_title));
        progressDialog.setMessage(getResources().getString(R.string.loading_mes));
        progressDialog.show();

        Map<String, Object> params = new HashMap<String, Object>();
        // Kept final because successfull later reads its doneSuggestions entry, so the value saved
        // is the same one that was sent.
        final Map<String, Object> appSettings = AppSettings.getInstance(this).getDoneSuggestions();
        params.putAll(appSettings);
        params.put("userExtraInfo", UserExtraInfo.getInstance(this));

        // "POST_BODY" is passed as the method argument, unlike the plain "POST" used for award
        // codes.
        HttpRequestSample<Void, Void> request = new HttpRequestSample<Void, Void>("https://api.adnetwork.example/api/v1/suggestions/", params, "POST_BODY", this) {

            @Override
            public Void failed(int errorCode, Void entity) {
                // The failure branch of postPorcess does not read suggestions, so returning null
                // here touches nothing.
                return null;
            }

            @Override
            public Void successfull(String response, Void entity) {
                suggestionsLoaded = true;
                Gson gson = GsonHelper.getCustomGson();
                // initSuggestions and filter prepare the list with this activity before anything
                // reads it; a body that parses to null would throw on the next line.
                suggestions = gson.fromJson(response, SuggestionsListResponse.class);
                suggestions.initSuggestions();
                suggestions.filter(FirstPage.this);

                // A changed count selects the changed-coin icon. For example, saved 10 and server
                // 15 gives ChangedTapcoinIconRunnable, while equal counts give
                // TapsellCoinIconRunnable.
                int previouseCoin = getTapCoinAmount();
                if (suggestions.getUserTapCoinAmount() != previouseCoin) {
                    ImageButton button = (ImageButton) FirstPage.this.findViewById(R.id.showtapcoin);
                    // Icon changes go through runOnUiThread so the button is updated on the UI
                    // thread.
                    runOnUiThread(new ChangedTapcoinIconRunnable(FirstPage.this, button));
                } else {
                    ImageButton button = (ImageButton) FirstPage.this.findViewById(R.id.showtapcoin);
                    runOnUiThread(new TapsellCoinIconRunnable(FirstPage.this, button));
                }

                // Saved only after the comparison above; saving first would make the comparison
                // always see equal values.
                saveCoinAmount(suggestions.getUserTapCoinAmount());
                // appSettings must hold a doneSuggestions key, or get returns null and toString
                // throws.
                AppSettings.getInstance(FirstPage.this).saveDoneSuggestions(appSettings.get("doneSuggestions").toString());
                return null;
            }

            @Override
            public void postPorcess(boolean isSuccessful, Void entity) {
                super.postPorcess(isSuccessful, entity);
                // onRequestDone runs on both outcomes, before the branch.
                AppSettings.getInstance(context).onRequestDone();
                if (!isSuccessful) {
                    // On failure the next refreshIfNeeded reloads again, and the data-error dialog
                    // is shown with credit true.
                    setRefreshFlags(true, true);
                } else {
                    // A pending purchase whose product is missing from the new list brings up a
                    // could-not-purchase dialog with FinishOnDismissListener attached. The return
                    // then skips refreshPages and message fetching.
                    if (AppSettings.getInstance(FirstPage.this).hasPendingPurchase() &&
                            !suggestions.containsProduct(AppSettings.getInstance(FirstPage.this).getPendingProduct())) {
                        final StyledDialog dialog = new StyledDialog(FirstPage.this);

                        dialog.setContentView(R.layout.styleddialogwithonebutton);

                        ((TextView) dialog.findViewById(R.id.txt_title)).setText(getResources().getString(R.string.could_not_purchase_title));

                        ((TextView) dialog.findViewById(R.id.txt_reader_description)).setText(getResources().getString(R.string.could_not_purchase_message));
                        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogOwnerClickListener(FirstPage.this, dialog));
                        dialog.setOnDismissListener(new FinishOnDismissListener(FirstPage.this));
                        ((Button) dialog.findViewById(R.id.btn_cancel)).setText(getResources().getString(R.string.ok));
                        dialog.show();
                        // Dismissed here because the return below skips the dismissal at the end
                        // of the method.
                        progressDialog.dismiss();
                        return;
                    }
                    refreshPages();

                    // Message fetching starts only after a successful load with no
                    // pending-purchase conflict.
                    GetMessagesThread.startFetching(FirstPage.this);
                }


                // Any exception from dismiss is only logged, so postPorcess still completes.
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        };
        // The request goes to the HttpConnectionHelper singleton, and ParallelJobRunner.start is
        // called right after, without waiting for the response.
        HttpConnectionHelper.getInstance().makeHttpConnection(request, this);
        ParallelJobRunner.start(this);
    }

    /**
     * Must run in onCreate before refreshPages, onClick or showTutorial use viewPager, tabStrip or
     * fragments.
     */
    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        fragments = new ArrayList<>();
        fragments.add(new SuggestionsFragment());
        fragments.add(new ProductsFragment());
        pagerAdapter = new FirstPageAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    /**
     * Removes the old fragments with commitNow, then builds new fragment instances and a new
     * adapter so both tabs redraw from the current suggestions. The two phases have separate try
     * blocks, so a failed removal still lets the rebuild run.
     */
    final void refreshPages() {
        try {
            for (int i = 0; i < fragments.size(); i++) {
                getSupportFragmentManager().beginTransaction().remove(fragments.get(i)).commitNow();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            fragments.clear();
            viewPager.setAdapter(null);
            fragments.add(new SuggestionsFragment());
            fragments.add(new ProductsFragment());
            pagerAdapter = new FirstPageAdapter(this, getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // A pending purchase jumps to the products tab, index 1. Otherwise the tutorial starts
            // only if it was never shown and both suggestions and available products are
            // non-empty, because its steps target items in both lists.
            if (AppSettings.getInstance(this).hasPendingPurchase())
                viewPager.setCurrentItem(1);
            else if (!AppSettings.getInstance(this).isTutorialShown() && suggestions != null && suggestions.getSuggestions().size() > 0 && suggestions.getAvailableProductItems().size() > 0)
                showTutorial();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the overlay, detaches it from the decor view, resets tutorialStep and returns to the
     * first tab; does nothing when no showcase exists. Called on pause, at the last tutorial step
     * and after any tutorial error.
     */
    private void dismissShowcase() {
        if (showcaseView != null) {
            try {
                showcaseView.hide();
                ((ViewGroup) (getWindow().getDecorView())).removeView(showcaseView);
                tutorialStep = 0;
                showcaseView = null;
                viewPager.setCurrentItem(0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows the saved coin balance in a one-button dialog, for example body_1 + " 25 " + body_2,
     * and sets the plain coin image, replacing any changed-coin icon from loadSuggestions.
     */
    public void showTapCoinDialog() {

        final StyledDialog dialog = new StyledDialog(this);

        dialog.setContentView(R.layout.styleddialogwithonebutton);

        TextView title = (TextView) dialog.findViewById(R.id.txt_title);
        title.setText(getResources().getString(R.string.tapcoindialogtitle));

        TextView description = (TextView) dialog.findViewById(R.id.txt_reader_description);
        description.setText(getResources().getString(R.string.tapcoindialogbody_1) + " " + AppSettings.getInstance(this).getTapCoinAmount() + " " + getResources().getString(R.string.tapcoindialogbody_2));

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new FirstPageDismissClickListener(this, dialog));
        ((Button) dialog.findViewById(R.id.btn_cancel)).setText(getResources().getString(R.string.ok));

        dialog.show();
        ((ImageButton) findViewById(R.id.showtapcoin)).setImageResource(R.drawable.tapsell_coin);
    }

    public void saveCoinAmount(int precalculated) {
        AppSettings.getInstance(this).setTapCoinAmount(precalculated);
    }

    /**
     * Posts the code to the URL from RequestBuilder.getAwardCodeUrl with empty params and reports
     * the result in a toast.
     */
    public void submitAwardCode(final String code) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.loading_title));
        progressDialog.setMessage(getResources().getString(R.string.loading_mes));
        progressDialog.show();

        Map<String, Object> params = new HashMap<String, Object>();
        HttpRequestSample<Void, AwardCodeVerificationResponse> request = new HttpRequestSample<Void, AwardCodeVerificationResponse>(RequestBuilder.getAwardCodeUrl(code), params, "POST", this) {
            // Stays -2 until failed stores the status code; postPorcess treats 404 as an invalid
            // code and any other failure as a data error.
            int failureCode = -2;

            @Override
            public AwardCodeVerificationResponse failed(int errorCode, Void entity) {
                this.failureCode = errorCode;
                return null;
            }

            @Override
            public AwardCodeVerificationResponse successfull(String response, Void entity) {
                Gson gson = GsonHelper.getCustomGson();
                return gson.fromJson(response, AwardCodeVerificationResponse.class);
            }

            @Override
            public void postPorcess(boolean isSuccessful, AwardCodeVerificationResponse entity) {
                super.postPorcess(isSuccessful, entity);
                progressDialog.dismiss();
                if (!isSuccessful) {
                    if (this.failureCode == 404) {
                        Toast.makeText(FirstPage.this, getResources().getString(R.string.invalid_code), Toast.LENGTH_LONG).show();
                    } else {
                        FirstPage.this.setRefreshFlags(false, false);
                    }
                } else {
                    // A success that awards 0 coins is also reported as an invalid code, and the
                    // balance below then grows by 0.
                    if (entity.getAwardedCoinAmount() == 0)
                        Toast.makeText(FirstPage.this, getResources().getString(R.string.invalid_code), Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(FirstPage.this, entity.getAwardedCoinAmount() + " " + getResources().getString(R.string.awarded), Toast.LENGTH_LONG).show();
                    // Adds the award to the local balance: 40 saved plus 10 awarded saves 50.
                    // refreshIfNeeded then reloads suggestions unless needsRefresh was cleared.
                    saveCoinAmount(AppSettings.getInstance(FirstPage.this).getTapCoinAmount() + entity.getAwardedCoinAmount());
                    refreshIfNeeded();
                }
            }
        };
        HttpConnectionHelper.getInstance().makeHttpConnection(request, this);
    }


    /**
     * flag decides whether the next refreshIfNeeded reloads; credit is passed straight to
     * showDataFailedDialog.
     */
    public void setRefreshFlags(boolean flag, boolean credit) {
        this.needsRefresh = flag;
        showDataFailedDialog(credit);
    }

    public int getTapCoinAmount() {
        return AppSettings.getInstance(this).getTapCoinAmount();
    }

    /**
     * Cancel and OK get separate listeners, and SubmitTextClickListener receives the EditText it
     * reads the code from.
     */
    public void showAwardCodeDialog() {
        final StyledDialog dialog = new StyledDialog(this);
        dialog.setContentView(R.layout.styled_dialog_with_edittext);

        TextView title = (TextView) dialog.findViewById(R.id.txt_title);
        title.setText(getResources().getString(R.string.get_award_title));

        TextView description = (TextView) dialog.findViewById(R.id.txt_reader_description);
        description.setText(getResources().getString(R.string.get_award_body));

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new FirstPageCloseClickListener(this, dialog));
        ((Button) dialog.findViewById(R.id.btn_cancel)).setText(getResources().getString(R.string.cancel));

        final EditText text = (EditText) dialog.findViewById(R.id.award_code);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new SubmitTextClickListener(this, dialog, text));
        ((Button) dialog.findViewById(R.id.btn_ok)).setText(getResources().getString(R.string.get_award));

        dialog.show();
    }

    /**
     * Reloads only when needsRefresh is true, then always sets it back to true, so a false from
     * setRefreshFlags skips exactly one reload.
     */
    public void refreshIfNeeded() {
        if (needsRefresh)
            loadSuggestions();
        needsRefresh = true;
    }

    public SuggestionsListResponse getSuggestions() {
        return suggestions;
    }

    /**
     * Builds the showcase on the first tab with the offers text and its button at the bottom
     * centre. It does nothing if a showcase already exists, and on any error the partial showcase
     * is dismissed.
     */
    public void showTutorial() {
        if (showcaseView == null) {
            try {
                viewPager.setCurrentItem(0);
                ShowcaseBuilder builder = new ShowcaseBuilder(this).setTarget(new ViewTarget(tabStrip.getTabViews().get(0), true))
                        .setContentText(R.string.sc_offers).setOnClickListener(this);
                showcaseView = builder.build();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                showcaseView.setButtonPosition(params);
                showcaseView.setStyle(R.style.CustomShowcaseTheme);
                showcaseView.setButtonText(getString(R.string.next_tutorial));
                tutorialStep = 0;
            } catch (Exception ex) {
                ex.printStackTrace();
                dismissShowcase();
            }
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    // Each click on the showcase advances the tutorial by one step
    @Override
    public void onClick(View v) {
        ProductsFragment fragment;
        try {
            // Case n moves the overlay to the next target: coin button, first suggestion item,
            // products tab, product item, that item's title, then its price widget. Case 6 marks
            // the tutorial shown and dismisses it.
            switch (tutorialStep) {
                case 0:
                    showcaseView.setTarget(new ViewTarget(tapCoinButton, true));
                    showcaseView.setContentText(getString(R.string.sc_tapcoin_count));
                    break;
                case 1:
                    // This cast and the ProductsFragment casts below rely on the order in
                    // fragments.
                    showcaseView.setTarget(new ViewTarget(((SuggestionsFragment) fragments.get(0)).getSuggestionsAdapter().getShowcaseItemView(), true));
                    showcaseView.setContentText(getString(R.string.sc_offer_item));
                    break;
                case 2:
                    viewPager.setCurrentItem(1);
                    showcaseView.setTarget(new ViewTarget(tabStrip.getTabViews().get(1), true));
                    showcaseView.setContentText(getString(R.string.sc_products_1) + "( " + DeviceInfo.getDisplayText(this) + ") " + getString(R.string.sc_products_2));
                    break;
                case 3:
                    fragment = (ProductsFragment) fragments.get(1);
                    showcaseView.setTarget(new ViewTarget(fragment.getProductsAdapter().getShowcaseItemView(), true));
                    showcaseView.setContentText(getString(R.string.sc_product_item));
                    break;
                case 4:
                    fragment = (ProductsFragment) fragments.get(1);
                    showcaseView.setTarget(new ViewTarget(fragment.getProductsAdapter().getShowcaseItemView().findViewById(R.id.title), true));
                    showcaseView.setContentText(getString(R.string.sc_product_item_name));
                    break;
                case 5:
                    fragment = (ProductsFragment) fragments.get(1);
                    showcaseView.setTarget(new ViewTarget(fragment.getProductsAdapter().getShowcaseItemView().findViewById(R.id.donut_progress), true));
                    showcaseView.setContentText(getString(R.string.sc_product_item_price));
                    break;
                case 6:
                    AppSettings.getInstance(this).setTutorialShown();
                    dismissShowcase();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure, such as a missing item view, ends the tutorial.
            e.printStackTrace();
            dismissShowcase();
        }
        // Runs after every branch, so after a dismissal tutorialStep ends at 1, not 0;
        // showTutorial sets it back to 0 before the next run.
        tutorialStep++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page);
        SdkInitializer.initialize(false, this);
        findViewById(R.id.contactus).setOnClickListener(new FirstPageShowClickListener(this));

        findViewById(R.id.refresh).setOnClickListener(new FirstPageRefreshClickListener(this));

        tapCoinButton = (ImageButton) findViewById(R.id.showtapcoin);
        tapCoinButton.setOnClickListener(new FirstPageTapCoinClickListener(this));
        findViewById(R.id.gift).setOnClickListener(new FirstPageAwardCodeClickListener(this));

        findViewById(R.id.more).setOnClickListener(new LoadDataClickListener(this));

        setupViewPager();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The overlay is removed on pause, and a later showTutorial starts again from step 0.
        dismissShowcase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the first one after onCreate, may start a full reload.
        refreshIfNeeded();
    }
}
