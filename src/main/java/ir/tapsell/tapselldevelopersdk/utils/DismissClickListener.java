/*
 * Handles the cancel button of the new-messages dialog: a click only dismisses the given dialog
 * and does not open the messages screen.
 */
package ir.tapsell.tapselldevelopersdk.utils;

import android.view.View;

import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class DismissClickListener implements View.OnClickListener {
    final ReportMessagesDialog owner;
    final StyledDialog dialog;

    DismissClickListener(ReportMessagesDialog owner, StyledDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
