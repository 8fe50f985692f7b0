/*
 * Turns a tap on a product row into that row's purchase dialog through showPurchaseDialog.
 */
package ir.tapsell.tapselldevelopersdk.adapters;

import android.view.View;

class ProductClickListener implements View.OnClickListener {
    final MarketListItem productView;

    ProductClickListener(MarketListItem productView) {
        this.productView = productView;
    }

    @Override
    public void onClick(View v) {
        productView.showPurchaseDialog();
    }
}
