/*
 * Dismisses the purchase confirmation dialog without starting a purchase; unlike the
 * not-enough-coins path, MarketListItem attaches no pager-resetting dismiss listener here.
 */
package ir.tapsell.tapselldevelopersdk.adapters;

import android.view.View;

import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class PurchaseCancelListener implements View.OnClickListener {
    final MarketListItem productView;
    final StyledDialog dialog;

    PurchaseCancelListener(MarketListItem productView, StyledDialog dialog) {
        this.productView = productView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
