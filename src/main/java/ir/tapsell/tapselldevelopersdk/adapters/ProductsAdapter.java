/*
 * Feeds the store list by turning each product into a MarketListItem row priced at its coin cost.
 * The adapter remembers the row at position 0 and hands it to callers through getShowcaseItemView.
 * In purchase mode it also opens that product's purchase dialog automatically the first time the
 * row is drawn.
 */
package ir.tapsell.tapselldevelopersdk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.tapsell.tapselldevelopersdk.FirstPage;
import ir.tapsell.tapselldevelopersdk.developer.models.AvailableProductItem;
import ir.tapsell.tapselldevelopersdk.utils.AppSettings;

import java.util.List;

public class ProductsAdapter extends BaseAdapter {

    private List<AvailableProductItem> products;
    private FirstPage activity;
    private MarketListItem firstItemView;
    private View firstView;

    public ProductsAdapter(List<AvailableProductItem> products, FirstPage activity) {
        this.products = products;
        this.activity = activity;
    }

    /**
     * Returns the most recently built view for position 0, or null until that position has been
     * drawn.
     */
    public View getShowcaseItemView() {
        return firstView;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AvailableProductItem product = products.get(position);
        // The price is turned into text here and parsed back by showPurchaseDialog, so it must
        // render as a plain integer.
        MarketListItem pitemView = new MarketListItem(product, product.getTitle(), product.getIconUrl(), product.getCoinPrice() + "", activity);
        View view = pitemView.createView((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if (position == 0) {
            // In purchase mode the first product's dialog opens once on its own
            if (firstItemView == null && AppSettings.getInstance(activity).isPurchaseMode()) {
                pitemView.showPurchaseDialog();
            }
            // This is set after the check above, so later redraws of position 0 in this adapter
            // never reopen the dialog.
            firstItemView = pitemView;
            firstView = view;
        }
        return view;
    }
}
