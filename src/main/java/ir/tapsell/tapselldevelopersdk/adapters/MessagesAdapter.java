/*
 * Feeds a list of NewMessageItem to a list view. The count and the items come straight from the
 * list given to the constructor, and each row is made by MessageItemView using the activity's
 * layout inflater service.
 */
package ir.tapsell.tapselldevelopersdk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.tapsell.tapselldevelopersdk.MessagesList;
import ir.tapsell.tapselldevelopersdk.developer.models.NewMessageItem;

import java.util.List;

/**
 * Row adapter for the messages; each row is built by MessageItemView.
 */
public class MessagesAdapter extends BaseAdapter {
    private final List<NewMessageItem> messages;
    private final MessagesList activity;

    public MessagesAdapter(List<NewMessageItem> messages, MessagesList activity) {
        this.messages = messages;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row ID is the position itself, so an item's ID shifts when items are inserted before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call builds a new row view.
        return new MessageItemView(messages.get(position), activity)
                .createView((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }
}
