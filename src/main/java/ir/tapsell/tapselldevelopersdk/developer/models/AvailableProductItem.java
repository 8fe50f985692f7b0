/*
 * A value class whose five private fields are read only through getters and are never assigned in
 * the class itself.
 */
package ir.tapsell.tapselldevelopersdk.developer.models;

import java.util.UUID;

/**
 * A product the user can buy with coins.
 */
public class AvailableProductItem {
    private UUID guid;
    private String sku;
    private String title;
    private String iconUrl;
    private int coinPrice;

    public UUID getGuid() {
        return guid;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getCoinPrice() {
        return coinPrice;
    }
}
