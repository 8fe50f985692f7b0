/*
 * Dismisses the message dialog when its only button is clicked; onClick acts on the dialog alone.
 */
package ir.tapsell.tapselldevelopersdk.adapters;

import android.view.View;

import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class MessageDialogCloseListener implements View.OnClickListener {
    final MessageClickListener clickListener;
    final StyledDialog dialog;

    MessageDialogCloseListener(MessageClickListener clickListener, StyledDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
