/*
 * Builds one row of the suggestions list from a call-to-action item. The row shows an icon, a
 * title made of the item's to-do command followed by the given title, and the award with a plus
 * sign. Tapping the row goes to SuggestionClickListener, which reads this object's item, title and
 * activity fields.
 */
package ir.tapsell.tapselldevelopersdk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.tapsell.tapselldevelopersdk.ColorIds;
import ir.tapsell.tapselldevelopersdk.FirstPage;
import ir.tapsell.tapselldevelopersdk.LayoutIds;
import ir.tapsell.tapselldevelopersdk.ViewIds;
import ir.tapsell.tapselldevelopersdk.developer.models.SuggestedCallToActionsItem;
import ir.tapsell.tapselldevelopersdk.ui.UiProvider;

public class SuggestionItemView {
    String iconUrl;
    SuggestedCallToActionsItem item;
    String title;
    String coinText;
    FirstPage activity;

    public SuggestionItemView(SuggestedCallToActionsItem item, String iconUrl, String title, String coinText, FirstPage activity) {
        this.iconUrl = iconUrl;
        this.item = item;
        this.title = title;
        this.coinText = coinText;
        this.activity = activity;
    }

    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(LayoutIds.listitemlayout, null);
        ImageView imgIcon = (ImageView) view.findViewById(ViewIds.logo);
        TextView titleText = (TextView) view.findViewById(ViewIds.title);
        TextView amount = (TextView) view.findViewById(ViewIds.coin);
        UiProvider.getInstance(inflater.getContext()).showLogo(iconUrl, imgIcon);
        // The command text comes directly before the title, with no separator added here.
        titleText.setText(item.getTodoCommand(activity) + title);
        // An award of 50 is shown as +50, in small 10 sp text in the pen color.
        amount.setText("+" + coinText);
        amount.setTextColor(view.getContext().getResources().getColor(ColorIds.tapsell_pen_color2));
        amount.setTextSize(10f);
        UiProvider.getInstance(inflater.getContext()).setTitleTextStyle(titleText);
        view.setOnClickListener(new SuggestionClickListener(this));
        return view;
    }
}
