package ir.tapsell.tapselldevelopersdk.developer.models;

/**
 * The server's answer to an award code: the coins it gave, 0 for none.
 */
public class AwardCodeVerificationResponse {
    private int awardedCoinAmount;

    public int getAwardedCoinAmount() {
        return awardedCoinAmount;
    }
}
