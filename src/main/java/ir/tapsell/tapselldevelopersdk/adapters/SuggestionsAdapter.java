/*
 * Feeds the suggestions list with one SuggestionItemView row per item and remembers the row at
 * position 0 for getShowcaseItemView. Before a row is drawn it may show a one-time alert telling
 * the user how many coins to collect. That alert is driven by two values in the default shared
 * preferences.
 */
package ir.tapsell.tapselldevelopersdk.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.tapsell.tapselldevelopersdk.FirstPage;
import ir.tapsell.tapselldevelopersdk.developer.models.SuggestedCallToActionsItem;

import java.util.List;

public class SuggestionsAdapter extends BaseAdapter {

    private List<SuggestedCallToActionsItem> items;
    /**
     * Guards showGainDialog so it runs at most once per adapter, even though getView calls it for
     * every row.
     */
    private boolean gainShown = false;
    private FirstPage activity;
    private View firstView;

    public SuggestionsAdapter(List<SuggestedCallToActionsItem> items, FirstPage activity) {
        this.items = items;
        this.activity = activity;
    }

    private void showGainDialog() {
        if (!gainShown) {
            gainShown = true;
            SharedPreferences pr = PreferenceManager.getDefaultSharedPreferences(activity);
            int maxCoin = pr.getInt("MaxCoin", 0);
            // SholdGain is a one-shot flag: when it is true the alert shows the stored MaxCoin
            // count, or 0 if that is absent, and the flag is cleared below.
            if (pr.getBoolean("SholdGain", false)) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(true)
                            .setTitle("میزان شیتیل")
                            .setMessage("شما بایستی " + maxCoin + " شتیل جمع آوری کنید.")
                            .setPositiveButton("OK", new SuggestionGainListener(this));

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } catch (Exception ex) {
                }
                // commit writes synchronously, so the alert will not come back even if another
                // adapter is created right after.
                pr.edit().putBoolean("SholdGain", false).commit();
            }
        }
    }

    public View getShowcaseItemView() {
        return firstView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        showGainDialog();
        final SuggestedCallToActionsItem item = items.get(position);
        SuggestionItemView view = new SuggestionItemView(item, item.getIconUrl(), item.getTitle(), item.getAwardCoin() + "", activity);
        View itemView = view.createView((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if (position == 0) {
            firstView = itemView;
        }
        return itemView;
    }
}
