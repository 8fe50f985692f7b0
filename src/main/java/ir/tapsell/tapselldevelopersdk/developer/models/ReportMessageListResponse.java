package ir.tapsell.tapselldevelopersdk.developer.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The messages sent since the last check, and the date to check from next time.
 */
public class ReportMessageListResponse implements Serializable {
    private List<NewMessageItem> messages = new ArrayList<>();
    private long newCheckDate;

    public List<NewMessageItem> getMessages() {
        return messages;
    }

    public long getNewCheckDate() {
        return newCheckDate;
    }
}
