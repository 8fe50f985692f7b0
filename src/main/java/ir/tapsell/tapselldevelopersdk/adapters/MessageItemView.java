/*
 * Builds one row of the messages list, showing the sent-from label, a space and the sender. The
 * whole row is handed to MessageClickListener, which reads this object's message and activity
 * fields to open the message dialog.
 */
package ir.tapsell.tapselldevelopersdk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ir.tapsell.tapselldevelopersdk.LayoutIds;
import ir.tapsell.tapselldevelopersdk.MessagesList;
import ir.tapsell.tapselldevelopersdk.StringIds;
import ir.tapsell.tapselldevelopersdk.ViewIds;
import ir.tapsell.tapselldevelopersdk.developer.models.NewMessageItem;

public class MessageItemView {
    NewMessageItem message;
    MessagesList activity;

    public MessageItemView(NewMessageItem message, MessagesList activity) {
        this.message = message;
        this.activity = activity;
    }

    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(LayoutIds.messagelistitemlayout, null);
        TextView titleText = (TextView) view.findViewById(ViewIds.messagetitle);
        titleText.setText(activity.getResources().getString(StringIds.sent_from) + " " + message.getSentFrom());
        view.setOnClickListener(new MessageClickListener(this));
        return view;
    }
}
