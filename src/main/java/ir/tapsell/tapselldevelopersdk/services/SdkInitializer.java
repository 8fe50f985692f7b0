package ir.tapsell.tapselldevelopersdk.services;

import android.app.Activity;

import ir.tapsell.tapselldevelopersdk.ui.UiProvider;

/**
 * Run by each SDK screen before it loads anything: sets up the image loader the lists and pages
 * show their pictures with.
 */
public class SdkInitializer {
    /**
     * @param directAd true for the direct ad page, false for the offer wall
     */
    public static void initialize(boolean directAd, Activity activity) {
        UiProvider.getInstance(activity.getApplicationContext());
    }
}
