package ir.tapsell.tapselldevelopersdk.developer;

/**
 * What the host app hands the SDK: the notifier that hears of each purchase.
 */
public class TapsellDeveloperInfo {
    private static final TapsellDeveloperInfo instance = new TapsellDeveloperInfo();
    private PurchaseNotifier purchaseNotifier;

    public static TapsellDeveloperInfo getInstance() {
        return instance;
    }

    public PurchaseNotifier getPurchaseNotifier() {
        return purchaseNotifier;
    }

    public void setPurchaseNotifier(PurchaseNotifier purchaseNotifier) {
        this.purchaseNotifier = purchaseNotifier;
    }
}
