/*
 * Passes the shared step arguments to AdStep, then sets three inherited fields from its own
 * arguments: the alternate URL, the target link and the store package name.
 */
package ir.priraro.sdk;

import java.util.List;

class AppStoreStep extends AdStep {
    AppStoreStep(String alternateUrl, String targetLink, String appStorePackageName,
            MagnetStepType stepType, MagnetFormats format, StepEvents conversion, StepEvents nextStep,
            List<StepEvents> tracking, long conversionTime, long displayTime) {
        super(stepType, format, conversion, nextStep, tracking, conversionTime, displayTime);
        AlternateUrl = alternateUrl;
        TargetLink = targetLink;
        AppStorePackageName = appStorePackageName;
    }
}
