package ir.tapsell.tapselldevelopersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's stored state: coins, the offers done on this device, packages waiting to be installed,
 * the last message check, the saved volume and the tutorial flag.
 */
public class AppSettings {
    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tapsell_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Cheap: the preferences behind it are cached by the platform.
     */
    public static AppSettings getInstance(Context context) {
        return new AppSettings(context);
    }

    public int getTapCoinAmount() {
        return prefs.getInt("tapCoinAmount", 0);
    }

    public void setTapCoinAmount(int amount) {
        prefs.edit().putInt("tapCoinAmount", amount).commit();
    }

    /**
     * The parameters a suggestions request carries: "doneSuggestions", the ids marked done, joined
     * by commas.
     */
    public Map<String, Object> getDoneSuggestions() {
        Map<String, Object> params = new HashMap<>();
        params.put("doneSuggestions", prefs.getString("doneSuggestions", ""));
        return params;
    }

    /**
     * Keeps the given ids done, beside any marked since they were read: ParallelJobRunner may mark
     * one while a request is on its way.
     */
    public void saveDoneSuggestions(String doneSuggestions) {
        for (String suggestionId : doneSuggestions.split(","))
            if (suggestionId.length() > 0)
                markSuggestionDone(suggestionId);
    }

    /**
     * Adds the offer to the done ids and stops waiting for its package.
     */
    public void markSuggestionDone(String suggestionId) {
        String done = prefs.getString("doneSuggestions", "");
        if (!("," + done + ",").contains("," + suggestionId + ","))
            done = done.length() == 0 ? suggestionId : done + "," + suggestionId;
        prefs.edit().putString("doneSuggestions", done).remove("packageToCheck_" + suggestionId).commit();
    }

    public void savePackageToCheck(String suggestionId, String packageName) {
        prefs.edit().putString("packageToCheck_" + suggestionId, packageName).commit();
    }

    /**
     * Offer ids mapped to the package whose install completes them.
     */
    public Map<String, String> getPackagesToCheck() {
        Map<String, String> packages = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith("packageToCheck_"))
                packages.put(entry.getKey().substring("packageToCheck_".length()), (String) entry.getValue());
        }
        return packages;
    }

    public void onRequestDone() {
        prefs.edit().putLong("lastRequestTime", System.currentTimeMillis()).commit();
    }

    public void setLastMessageCheckDate(long date) {
        prefs.edit().putLong("lastMessageCheckDate", date).commit();
    }

    public long getMessagesParameter() {
        return prefs.getLong("lastMessageCheckDate", 0);
    }

    public void saveVolume(int volume) {
        prefs.edit().putInt("volume", volume).commit();
    }

    public int getSavedVolume() {
        return prefs.getInt("volume", 0);
    }

    public void setTutorialShown() {
        prefs.edit().putBoolean("tutorialShown", true).commit();
    }

    public boolean isTutorialShown() {
        return prefs.getBoolean("tutorialShown", false);
    }

    public boolean isPurchaseMode() {
        return prefs.getBoolean("purchaseMode", false);
    }

    public boolean hasPendingPurchase() {
        return prefs.getBoolean("pendingPurchase", false);
    }

    public String getPendingProduct() {
        return prefs.getString("pendingProduct", "");
    }
}
