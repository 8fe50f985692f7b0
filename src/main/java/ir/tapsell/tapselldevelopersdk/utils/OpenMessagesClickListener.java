/*
 * Handles the OK button of the new-messages dialog. It clears the parent page's needsRefresh flag,
 * opens the MessagesList screen with the fetched response as the "messages" extra, and then
 * dismisses the dialog.
 */
package ir.tapsell.tapselldevelopersdk.utils;

import android.content.Intent;
import android.view.View;

import ir.tapsell.tapselldevelopersdk.MessagesList;
import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class OpenMessagesClickListener implements View.OnClickListener {
    final ReportMessagesDialog owner;
    final StyledDialog dialog;

    OpenMessagesClickListener(ReportMessagesDialog owner, StyledDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.parent.needsRefresh = false;
        Intent i = new Intent(owner.parent, MessagesList.class);
        // The whole response goes into the intent, so its type must be one that putExtra accepts,
        // such as Serializable or Parcelable.
        i.putExtra("messages", owner.response);
        owner.parent.startActivity(i);
        dialog.dismiss();
    }
}
