package ir.tapsell.tapselldevelopersdk.developer;

import java.util.UUID;

/**
 * Implemented by the host app: told of each product bought on the offer wall.
 */
public interface PurchaseNotifier {
    void notifyPurchased(String sku, UUID purchaseId);
}
