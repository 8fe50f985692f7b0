package ir.tapsell.tapselldevelopersdk.developer;

/**
 * Implemented by the host app: the answer of ConsumeProductThread.
 */
public interface ConsumeProductInterface {
    void consumeProduct(String sku, boolean consumed, Boolean found);
}
