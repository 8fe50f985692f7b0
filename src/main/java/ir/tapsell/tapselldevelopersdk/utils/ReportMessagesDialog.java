/*
 * ReportMessagesDialog is a Runnable that GetMessagesThread posts to FirstPage's UI thread to
 * build and show the new-messages dialog. It inflates the styled dialog layout, fills the title,
 * body and both button labels from string resources, and wires cancel to DismissClickListener and
 * OK to OpenMessagesClickListener. Both listeners receive this object and the dialog, and the OK
 * listener reads the stored response and parent to open the message list.
 */
package ir.tapsell.tapselldevelopersdk.utils;

import android.widget.Button;
import android.widget.TextView;

import ir.tapsell.tapselldevelopersdk.FirstPage;
import ir.tapsell.tapselldevelopersdk.LayoutIds;
import ir.tapsell.tapselldevelopersdk.StringIds;
import ir.tapsell.tapselldevelopersdk.ViewIds;
import ir.tapsell.tapselldevelopersdk.developer.models.ReportMessageListResponse;
import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;

class ReportMessagesDialog implements Runnable {
    final ReportMessageListResponse response;
    final FirstPage parent;

    ReportMessagesDialog(FirstPage parent, ReportMessageListResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // Uses the one-argument constructor, so the back key only closes the dialog and is not
            // passed on to FirstPage.
            final StyledDialog dialog = new StyledDialog(parent);
            dialog.setContentView(LayoutIds.styled_dialog);

            // The views are looked up after setContentView; before that, findViewById would find
            // nothing.
            final TextView txtText = (TextView) dialog.findViewById(ViewIds.txt_title);
            txtText.setText(parent.getResources().getString(StringIds.newmessagestitle));

            TextView reader = (TextView) dialog.findViewById(ViewIds.txt_reader_description);
            reader.setText(parent.getResources().getString(StringIds.new_messages_body));

            Button btnCancel = (Button) dialog.findViewById(ViewIds.btn_cancel);
            btnCancel.setOnClickListener(new DismissClickListener(this, dialog));
            btnCancel.setText(parent.getResources().getString(StringIds.cancel));

            Button btnOk = (Button) dialog.findViewById(ViewIds.btn_ok);
            btnOk.setOnClickListener(new OpenMessagesClickListener(this, dialog));
            btnOk.setText(parent.getResources().getString(StringIds.newmessagesview));

            // The dialog is shown only after every view is filled in and both listeners are
            // attached.
            dialog.show();

        } catch (Exception e) {
            // If any step fails, for example a view id missing from the layout so that
            // findViewById returns null, the error is printed. Because show is the last step, the
            // dialog then never appears.
            e.printStackTrace();
        }
    }
}
