/*
 * Positive-button handler for the coin goal dialog; onClick does nothing, so pressing the button
 * only closes the dialog.
 */
package ir.tapsell.tapselldevelopersdk.adapters;

import android.content.DialogInterface;

class SuggestionGainListener implements DialogInterface.OnClickListener {
    final SuggestionsAdapter adapter;

    SuggestionGainListener(SuggestionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
