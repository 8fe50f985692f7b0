/*
 * Represents one purchasable product row in the store list and drives its purchase flow.
 * createView inflates the row and fills in the icon, title and price. It also draws a progress
 * ring showing how much of the price the user's coin balance covers, and routes taps to
 * showPurchaseDialog. That dialog either reports the coins still missing or, through
 * PurchaseOkListener, calls startPurchase. startPurchase posts the purchase to the server, passes
 * the product SKU and returned id to the purchase notifier, then finishes or refreshes the host
 * page.
 */
package ir.tapsell.tapselldevelopersdk.adapters;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.tapsell.tapselldevelopersdk.ColorIds;
import ir.tapsell.tapselldevelopersdk.FirstPage;
import ir.tapsell.tapselldevelopersdk.LayoutIds;
import ir.tapsell.tapselldevelopersdk.StringIds;
import ir.tapsell.tapselldevelopersdk.ViewIds;
import ir.tapsell.tapselldevelopersdk.developer.TapsellDeveloperInfo;
import ir.tapsell.tapselldevelopersdk.developer.models.AvailableProductItem;
import ir.tapsell.tapselldevelopersdk.services.RequestBuilder;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.core.HttpConnectionHelper;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.helper.HttpRequestSample;
import ir.tapsell.tapselldevelopersdk.styledview.DonutProgress;
import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;
import ir.tapsell.tapselldevelopersdk.ui.UiProvider;
import ir.tapsell.tapselldevelopersdk.utils.AppSettings;

import java.util.HashMap;
import java.util.UUID;

public class MarketListItem {
    /**
     * Row fields are package-private so the listener classes in this package read them directly;
     * coinText must hold a plain integer, since showPurchaseDialog parses it with Integer.valueOf.
     */
    String title;
    AvailableProductItem product;
    String iconUrl;
    String coinText;
    FirstPage activity;

    public MarketListItem(AvailableProductItem product, String title, String iconUrl, String coinText, FirstPage activity) {
        this.title = title;
        this.product = product;
        this.iconUrl = iconUrl;
        this.coinText = coinText;
        this.activity = activity;
    }

    /**
     * Shows a loading dialog, then sends a POST with an empty parameter map to the purchase URL
     * built from the product GUID; the anonymous request's callbacks turn the reply into a UUID
     * and finish the flow.
     */
    final void startPurchase() {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(activity.getResources().getString(StringIds.loading_title));
        dialog.setMessage(activity.getResources().getString(StringIds.loading_mes));
        dialog.show();
        HashMap<String, String> parameters = new HashMap<String, String>();
        // The server answers with the purchase id as a quoted UUID
        HttpRequestSample<Void, UUID> request = new HttpRequestSample<Void, UUID>(RequestBuilder.getPurchaseUrl(product.getGuid().toString()), parameters, "POST", activity) {
            @Override
            public UUID successfull(String response, Void input) {
                // UUID.fromString throws IllegalArgumentException if the reply, once its quotes
                // are stripped, is not a well-formed UUID.
                UUID purchaseResult = UUID.fromString(response.replace("\"", ""));
                return purchaseResult;
            }

            @Override
            public UUID failed(int statusCode, Void input) {
                return null;
            }

            @Override
            public void postPorcess(boolean status, UUID purchaseResult) {
                // The base handling runs before the loading dialog is dismissed and before either
                // outcome below is handled.
                super.postPorcess(status, purchaseResult);
                dialog.dismiss();
                if (!status) {
                    // On failure only the host's refresh flags are cleared; no message is shown
                    // here.
                    activity.setRefreshFlags(false, false);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(StringIds.purchased), Toast.LENGTH_LONG).show();
                    // Listeners learn of the purchase by product SKU together with the purchase id
                    // the server returned.
                    TapsellDeveloperInfo.getInstance().getPurchaseNotifier().notifyPurchased(product.getSku(), purchaseResult);
                    // In purchase mode the whole page closes after a purchase; otherwise it stays
                    // open and calls refreshIfNeeded.
                    if (AppSettings.getInstance(activity).isPurchaseMode()) {
                        activity.finish();
                    } else {
                        activity.refreshIfNeeded();
                    }
                }
            }
        };
        HttpConnectionHelper.getInstance().makeHttpConnection(request, activity);
    }

    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(LayoutIds.marketlistitemlayout, null);
        ImageView imgIcon = (ImageView) view.findViewById(ViewIds.logo);
        TextView titleText = (TextView) view.findViewById(ViewIds.title);
        TextView price = (TextView) view.findViewById(ViewIds.coins);
        UiProvider.getInstance(inflater.getContext()).showLogo(iconUrl, imgIcon);
        titleText.setText(title);
        price.setText(coinText);
        price.setTextColor(view.getContext().getResources().getColor(ColorIds.tapsell_pen_color2));

        // Share of the price already covered by the user's coins, capped at 100%
        DonutProgress donutProgress = (DonutProgress) view.findViewById(ViewIds.donut_progress);
        float pr = AppSettings.getInstance(view.getContext()).getTapCoinAmount();
        // Float math keeps fractions: 30 coins against a price of 120 gives 0.25 times 100, so 25,
        // while 150 coins gives 125, capped to 100. With a zero price, a positive balance divides
        // to infinity, which the int cast clamps and the cap turns into 100.
        int value = Math.min((int) ((pr / (float) product.getCoinPrice()) * 100), 100);
        donutProgress.setProgress(value);
        UiProvider.getInstance(inflater.getContext()).setTitleTextStyle(titleText);
        UiProvider.getInstance(inflater.getContext()).setAwardTextStyle(price);
        view.setOnClickListener(new ProductClickListener(this));
        return view;
    }

    /**
     * Chooses between two dialogs by comparing the saved coin balance with the parsed price; a
     * balance equal to the price counts as enough.
     */
    public void showPurchaseDialog() {
        final StyledDialog dialog = new StyledDialog(activity);
        if (AppSettings.getInstance(activity).getTapCoinAmount() < Integer.valueOf(coinText)) {
            // Coins still needed: a price of 100 with a balance of 40 gives 60, which is placed
            // between the two parts of the not-enough message.
            int reaming = Integer.valueOf(coinText) - AppSettings.getInstance(activity).getTapCoinAmount();
            dialog.setContentView(LayoutIds.styleddialogwithonebutton);
            ((TextView) dialog.findViewById(ViewIds.txt_title)).setText(activity.getResources().getString(StringIds.purchase_title));
            ((TextView) dialog.findViewById(ViewIds.txt_reader_description)).setText(activity.getResources().getString(StringIds.purchase_no_enough_money1) + reaming + activity.getResources().getString(StringIds.purchase_no_enough_money2));

            dialog.findViewById(ViewIds.btn_cancel).setOnClickListener(new NotEnoughCoinsCancelListener(this, dialog));
            // Only this branch sets a dismiss listener, so closing this dialog by its button or
            // any other way sends the pager to page 0 and may show the tutorial.
            dialog.setOnDismissListener(new ProductDismissListener(this));
            ((Button) dialog.findViewById(ViewIds.btn_cancel)).setText(activity.getResources().getString(StringIds.ok));

            dialog.show();
        } else {
            dialog.setContentView(LayoutIds.styled_dialog);
            ((TextView) dialog.findViewById(ViewIds.txt_title)).setText(activity.getResources().getString(StringIds.purchase_title));
            ((TextView) dialog.findViewById(ViewIds.txt_reader_description)).setText(activity.getResources().getString(StringIds.purchase_body) + " " + coinText);

            dialog.findViewById(ViewIds.btn_cancel).setOnClickListener(new PurchaseCancelListener(this, dialog));
            // Confirming dismisses this dialog and then calls startPurchase; cancelling only
            // dismisses it.
            dialog.findViewById(ViewIds.btn_ok).setOnClickListener(new PurchaseOkListener(this, dialog));
            ((Button) dialog.findViewById(ViewIds.btn_cancel)).setText(activity.getResources().getString(StringIds.cancel));
            ((Button) dialog.findViewById(ViewIds.btn_ok)).setText(activity.getResources().getString(StringIds.yes));

            dialog.show();
        }
    }
}
