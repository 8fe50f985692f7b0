/*
 * The id and title of one offer from the user's history. getSuggestedTitles reads these titles for
 * the report page's list.
 */
package ir.tapsell.tapselldevelopersdk.developer.models;

import java.io.Serializable;
import java.util.UUID;

/**
 * One offer of the user's doing/done history.
 */
public class SuggestionHistoryItem implements Serializable {
    private UUID suggestionId;
    private String title;

    public UUID getSuggestionId() {
        return suggestionId;
    }

    public String getTitle() {
        return title;
    }
}
