/*
 * Shows in a ListView the messages carried in the "messages" extra as a ReportMessageListResponse,
 * and stores the response's new check date in AppSettings when loading them.
 */
package ir.tapsell.tapselldevelopersdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import ir.tapsell.tapselldevelopersdk.adapters.MessagesAdapter;
import ir.tapsell.tapselldevelopersdk.developer.models.NewMessageItem;
import ir.tapsell.tapselldevelopersdk.developer.models.ReportMessageListResponse;
import ir.tapsell.tapselldevelopersdk.utils.AppSettings;

import java.util.List;

public class MessagesList extends Activity {


    private List<NewMessageItem> loadMessages() {
        ReportMessageListResponse response = (ReportMessageListResponse) getIntent().getSerializableExtra("messages");
        // The check date is saved as soon as this screen loads; the extra must be present because
        // response is used without a null check.
        AppSettings.getInstance(this).setLastMessageCheckDate(response.getNewCheckDate());

        return response.getMessages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new MessagesAdapter(loadMessages(), this));
    }
}
