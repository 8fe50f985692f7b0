package ir.tapsell.tapselldevelopersdk.developer.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's purchases the host app has not consumed yet.
 */
public class NotConsumedPurchaseIdsResponse {
    private List<PurchaseItem> purchases = new ArrayList<>();

    public List<PurchaseItem> getPurchases() {
        return purchases;
    }
}
