package ir.tapsell.tapselldevelopersdk.developer;

import java.util.UUID;

/**
 * Implemented by the host app: the answer of CheckProductsStateThread.
 */
public interface CheckProductsStateInterface {
    void setProductsState(boolean hasPurchase, boolean requestOk, UUID purchaseId);
}
