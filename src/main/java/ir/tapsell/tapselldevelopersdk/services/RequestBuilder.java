/*
 * Builds the server URLs the SDK's requests go to, all under one base path. Most are fixed paths.
 * Three insert a caller's value: the award code URL-encoded, and the product and suggestion ids
 * and the message date as given.
 */
package ir.tapsell.tapselldevelopersdk.services;

import java.net.URLEncoder;

/**
 * URLs of the ad network's server, beside the suggestions URL that FirstPage posts to.
 */
public class RequestBuilder {
    private static final String BASE_URL = "https://api.adnetwork.example/api/v1/";

    public static String getAwardCodeUrl(String code) {
        try {
            // Encoded as form data, so "a b" becomes "a+b" and slashes cannot add path segments.
            return BASE_URL + "awardcode/" + URLEncoder.encode(code, "UTF-8");
        } catch (Exception e) {
            // Falls back to the bare path without the code; for UTF-8 the encoder does not throw
            // in practice.
            return BASE_URL + "awardcode/";
        }
    }

    public static String getCtaResultUrl() {
        return BASE_URL + "ctaresult/";
    }

    public static String getListRequest() {
        return BASE_URL + "suggestions/history/";
    }

    public static String getPurchaseUrl(String productGuid) {
        // The guid is inserted unencoded.
        return BASE_URL + "products/" + productGuid + "/purchase/";
    }

    public static String getNotConsumedPurchasesUrl() {
        return BASE_URL + "purchases/notconsumed/";
    }

    public static String getConsumeProductUrl() {
        return BASE_URL + "purchases/consume/";
    }

    public static String getMessagesUrl(String lastCheckDate) {
        // The date goes into the query unencoded.
        return BASE_URL + "messages/?since=" + lastCheckDate;
    }

    public static String getReportUrl() {
        return BASE_URL + "reports/";
    }

    public static String getSelectSuggestionUrl(String suggestionId) {
        return BASE_URL + "suggestions/" + suggestionId + "/select/";
    }
}
