/*
 * Shows the store tab's product list, taking its data from the hosting FirstPage.
 */
package ir.tapsell.tapselldevelopersdk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import ir.tapsell.tapselldevelopersdk.FirstPage;
import ir.tapsell.tapselldevelopersdk.ViewIds;
import ir.tapsell.tapselldevelopersdk.adapters.ProductsAdapter;

public class ProductsFragment extends BaseFragment {
    private ProductsAdapter adapter;

    public ProductsAdapter getProductsAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        suggestions = ((FirstPage) getActivity()).getSuggestions();
        // Once loading is done, a missing response or an empty product list hides the list and
        // shows the empty text. Before loading is done, a null response matches neither branch and
        // the adapter stays null. A response with an empty list before loading finishes still gets
        // an adapter with zero rows.
        if ((suggestions == null || suggestions.getAvailableProductItems().size() == 0) && ((FirstPage) getActivity()).suggestionsLoaded) {
            v.findViewById(ViewIds.list).setVisibility(View.GONE);
            TextView txt = (TextView) v.findViewById(ViewIds.noitem);
            txt.setVisibility(View.VISIBLE);
        } else if (suggestions != null) {
            ListView list = (ListView) v.findViewById(ViewIds.list);
            // Image loading carries on while scrolling and flinging, because the listener pauses
            // on neither.
            list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false));
            adapter = new ProductsAdapter(suggestions.getAvailableProductItems(), (FirstPage) getActivity());
            list.setAdapter(adapter);
        }
        return v;
    }

}
