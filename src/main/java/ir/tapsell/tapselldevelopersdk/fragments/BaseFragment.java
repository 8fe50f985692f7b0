/*
 * Shared base for the list fragments: it inflates the common page layout without attaching it,
 * leaving that to the fragment host. It also holds the suggestions response that subclasses fetch
 * from the host activity.
 */
package ir.tapsell.tapselldevelopersdk.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.tapsell.tapselldevelopersdk.LayoutIds;
import ir.tapsell.tapselldevelopersdk.developer.models.SuggestionsListResponse;

public class BaseFragment extends Fragment {
    protected SuggestionsListResponse suggestions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.firstpagefragment, container, false);
        return rootView;
    }
}
