package ir.tapsell.tapselldevelopersdk.developer.models;

import android.content.Context;

import ir.tapsell.tapselldevelopersdk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The offers the user has started or done, which the report page lets the user pick from.
 */
public class SuggestionsDoingAndDoneResponse implements Serializable {
    private List<SuggestionHistoryItem> suggestionHistory = new ArrayList<>();

    public List<SuggestionHistoryItem> getSuggestionHistory() {
        return suggestionHistory;
    }

    /**
     * The history's titles, then an entry for a report about none of them.
     */
    public List<String> getSuggestedTitles(Context context) {
        List<String> titles = new ArrayList<>();
        for (SuggestionHistoryItem item : suggestionHistory)
            titles.add(item.getTitle());
        titles.add(context.getString(R.string.report_other));
        return titles;
    }
}
