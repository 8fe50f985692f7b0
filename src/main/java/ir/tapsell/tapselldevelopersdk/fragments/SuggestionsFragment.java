/*
 * Shows the suggestions tab, reading the response from the hosting FirstPage and choosing between
 * the list, a disabled-suggestions panel and the empty text.
 */
package ir.tapsell.tapselldevelopersdk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import ir.tapsell.tapselldevelopersdk.FirstPage;
import ir.tapsell.tapselldevelopersdk.ViewIds;
import ir.tapsell.tapselldevelopersdk.adapters.SuggestionsAdapter;

public class SuggestionsFragment extends BaseFragment {
    private SuggestionsAdapter suggestionsAdapter;

    public SuggestionsAdapter getSuggestionsAdapter() {
        return suggestionsAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        suggestions = ((FirstPage) getActivity()).getSuggestions();
        if ((suggestions == null || suggestions.getSuggestions().size() == 0) && ((FirstPage) getActivity()).suggestionsLoaded) {
            v.findViewById(ViewIds.list).setVisibility(View.GONE);
            // After loading, with no rows to show, a response flagged as disabled shows its
            // message and a button that jumps to page 1; a null or merely empty response shows the
            // empty text.
            if (suggestions != null && suggestions.getCtaDisabled()) {
                TextView txt = (TextView) v.findViewById(ViewIds.cta_disabled_txt);
                txt.setText(suggestions.getCtaDisabledMessage());
                txt.setVisibility(View.VISIBLE);
                Button btn = (Button) v.findViewById(ViewIds.cta_disabled_btn);
                btn.setOnClickListener(new CtaDisabledClickListener(this));
                btn.setVisibility(View.VISIBLE);
                v.findViewById(ViewIds.cta_disabled_layout).setVisibility(View.VISIBLE);
            } else {
                TextView txt = (TextView) v.findViewById(ViewIds.noitem);
                txt.setVisibility(View.VISIBLE);
            }
        } else if (suggestions != null) {
            ListView list = (ListView) v.findViewById(ViewIds.list);
            suggestionsAdapter = new SuggestionsAdapter(suggestions.getSuggestions(), (FirstPage) getActivity());
            list.setAdapter(suggestionsAdapter);
        }
        return v;
    }
}
