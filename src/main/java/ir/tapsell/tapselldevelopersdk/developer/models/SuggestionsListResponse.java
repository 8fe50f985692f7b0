/*
 * Holds one answer of the suggestions request and prepares its offers for display. initSuggestions
 * puts empty lists where lists are missing. filter, containsProduct and shuffleSuggestions rely on
 * that, since they iterate the lists without null checks. filter drops offers whose ids appear in
 * the comma-joined done list kept by AppSettings. shuffleSuggestions reorders what is left in
 * place, so getSuggestions then returns the filtered, shuffled list itself, not a copy.
 */
package ir.tapsell.tapselldevelopersdk.developer.models;

import android.content.Context;

import ir.tapsell.tapselldevelopersdk.utils.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The server's answer to a suggestions request: the offers, the products, the user's coins and
 * the offer wall's switches.
 */
public class SuggestionsListResponse {
    private List<SuggestedCallToActionsItem> suggestions;
    private List<AvailableProductItem> availableProductItems;
    private int userTapCoinAmount;
    private boolean ctaDisabled;
    private String ctaDisabledMessage;
    private boolean selectDirectAdRandomly;
    private Integer awardedCoin;

    /**
     * Gson leaves a list the answer lacks null; the callers count both lists.
     */
    public void initSuggestions() {
        // Call before any method below; filter and shuffleSuggestions would throw on a null list.
        if (suggestions == null)
            suggestions = new ArrayList<>();
        if (availableProductItems == null)
            availableProductItems = new ArrayList<>();
    }

    /**
     * Drops the offers this device has already marked done.
     */
    public void filter(Context context) {
        // An empty stored value splits into one empty string, which matches no id. "a,b" gives
        // ["a","b"], and matching is against the exact UUID text, so case must agree.
        List<String> done = Arrays.asList(AppSettings.getInstance(context).getDoneSuggestions().get("doneSuggestions").toString().split(","));
        // Removing through the iterator avoids the ConcurrentModificationException a remove on the
        // list would raise mid-loop.
        for (Iterator<SuggestedCallToActionsItem> it = suggestions.iterator(); it.hasNext(); ) {
            if (done.contains(it.next().getSuggestionId().toString()))
                it.remove();
        }
    }

    public boolean containsProduct(String sku) {
        for (AvailableProductItem product : availableProductItems) {
            // Exact, case-sensitive match on sku; a product whose sku is null would throw here.
            if (product.getSku().equals(sku))
                return true;
        }
        return false;
    }

    public void shuffleSuggestions() {
        Collections.shuffle(suggestions);
    }

    public List<SuggestedCallToActionsItem> getSuggestions() {
        return suggestions;
    }

    public List<AvailableProductItem> getAvailableProductItems() {
        return availableProductItems;
    }

    public int getUserTapCoinAmount() {
        return userTapCoinAmount;
    }

    public boolean getCtaDisabled() {
        return ctaDisabled;
    }

    public String getCtaDisabledMessage() {
        return ctaDisabledMessage;
    }

    public boolean getSelectDirectAdRandomly() {
        return selectDirectAdRandomly;
    }

    public Integer getAwardedCoin() {
        return awardedCoin;
    }
}
