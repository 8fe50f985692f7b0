/*
 * Confirms a purchase: it closes the confirmation dialog first, then calls startPurchase, which
 * opens its own loading dialog and sends the request.
 */
package ir.tapsell.tapselldevelopersdk.adapters;

import android.view.View;

import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class PurchaseOkListener implements View.OnClickListener {
    final MarketListItem productView;
    final StyledDialog dialog;

    PurchaseOkListener(MarketListItem productView, StyledDialog dialog) {
        this.productView = productView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        productView.startPurchase();
    }
}
