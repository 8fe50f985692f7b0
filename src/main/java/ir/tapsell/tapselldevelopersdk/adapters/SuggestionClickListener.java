/*
 * Handles a tap on a suggestion row in one of two ways, depending on whether the item carries an
 * HTML description.
 */
package ir.tapsell.tapselldevelopersdk.adapters;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import ir.tapsell.tapselldevelopersdk.CtaDescription;
import ir.tapsell.tapselldevelopersdk.StringIds;

class SuggestionClickListener implements View.OnClickListener {
    final SuggestionItemView itemView;

    SuggestionClickListener(SuggestionItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // A non-empty description opens the CtaDescription screen, passing the action type and
        // URI, the title, the award as text, the HTML and the item itself as extras.
        if (!itemView.item.getHtmlDescription().equals("")) {
            Intent i = new Intent(itemView.activity, CtaDescription.class);
            i.putExtra("actiontype", itemView.item.getActionOnClickType());
            i.putExtra("actionuri", itemView.item.getActionOnClick());
            i.putExtra("title", itemView.title);
            i.putExtra("award", itemView.item.getAwardCoin() + "");
            i.putExtra("html", itemView.item.getHtmlDescription());
            i.putExtra("suggest", itemView.item);
            itemView.activity.startActivity(i);
        } else {
            final ProgressDialog dialog = new ProgressDialog(itemView.activity);
            dialog.setTitle(itemView.activity.getResources().getString(StringIds.loading_title));
            dialog.setMessage(itemView.activity.getResources().getString(StringIds.loading_mes));
            // Otherwise back presses cannot close the loading dialog, and selectItem receives that
            // dialog along with the activity.
            dialog.setCancelable(false);
            dialog.show();

            itemView.item.selectItem(itemView.activity, dialog);
        }
    }
}
