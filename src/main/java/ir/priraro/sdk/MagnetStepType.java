/*
 * Names the six kinds of step that AdRequest and AdStep carry.
 */
package ir.priraro.sdk;

enum MagnetStepType {
    Interstitial, MobileBanner, MRect, AppStorePageLink, Url, Native
}
