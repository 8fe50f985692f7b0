/*
 * One message's sender and body; being Serializable lets it travel in a Bundle or Intent.
 */
package ir.tapsell.tapselldevelopersdk.developer.models;

import java.io.Serializable;

public class NewMessageItem implements Serializable {
    private String sentFrom;
    private String messageBody;

    public String getSentFrom() {
        return sentFrom;
    }

    public String getMessageBody() {
        return messageBody;
    }
}
