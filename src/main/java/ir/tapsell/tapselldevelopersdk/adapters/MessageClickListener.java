/*
 * Opens a one-button dialog with the full body of the message behind a tapped row, titled with the
 * messages string; its button, labeled with the ok string, closes it through
 * MessageDialogCloseListener.
 */
package ir.tapsell.tapselldevelopersdk.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ir.tapsell.tapselldevelopersdk.LayoutIds;
import ir.tapsell.tapselldevelopersdk.StringIds;
import ir.tapsell.tapselldevelopersdk.ViewIds;
import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class MessageClickListener implements View.OnClickListener {
    final MessageItemView messageView;

    MessageClickListener(MessageItemView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a fresh dialog from the current message body.
        StyledDialog dialog = new StyledDialog(messageView.activity);
        dialog.setContentView(LayoutIds.styleddialogwithonebutton);
        ((TextView) dialog.findViewById(ViewIds.txt_title)).setText(messageView.activity.getResources().getString(StringIds.messages));
        ((TextView) dialog.findViewById(ViewIds.txt_reader_description)).setText(messageView.message.getMessageBody());
        dialog.findViewById(ViewIds.btn_cancel).setOnClickListener(new MessageDialogCloseListener(this, dialog));
        ((Button) dialog.findViewById(ViewIds.btn_cancel)).setText(messageView.activity.getResources().getString(StringIds.ok));
        dialog.show();
    }
}
