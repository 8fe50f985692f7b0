/*
 * Dismisses the not-enough-coins dialog when its single button is pressed; that dismissal then
 * triggers the ProductDismissListener that MarketListItem attached to the same dialog.
 */
package ir.tapsell.tapselldevelopersdk.adapters;

import android.view.View;

import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class NotEnoughCoinsCancelListener implements View.OnClickListener {
    final MarketListItem productView;
    final StyledDialog dialog;

    NotEnoughCoinsCancelListener(MarketListItem productView, StyledDialog dialog) {
        this.productView = productView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
