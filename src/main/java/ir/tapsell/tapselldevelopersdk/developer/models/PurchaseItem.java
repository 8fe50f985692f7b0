/*
 * A purchase as the server lists it: the product's sku and this purchase's guid.
 */
package ir.tapsell.tapselldevelopersdk.developer.models;

import java.util.UUID;

public class PurchaseItem {
    private String sku;
    private UUID guid;

    public String getSku() {
        return sku;
    }

    public UUID getGuid() {
        return guid;
    }
}
