/*
 * Runs whenever the not-enough-coins dialog closes: it switches the host pager to its first page
 * and shows the tutorial unless settings record it as already shown.
 */
package ir.tapsell.tapselldevelopersdk.adapters;

import android.content.DialogInterface;

import ir.tapsell.tapselldevelopersdk.utils.AppSettings;

class ProductDismissListener implements DialogInterface.OnDismissListener {
    final MarketListItem productView;

    ProductDismissListener(MarketListItem productView) {
        this.productView = productView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        productView.activity.getViewPager().setCurrentItem(0);
        if (!AppSettings.getInstance(productView.activity).isTutorialShown())
            productView.activity.showTutorial();
    }
}
