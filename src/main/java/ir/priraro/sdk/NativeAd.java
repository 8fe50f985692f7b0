/*
 * Passes the shared step arguments to AdStep, then stores the native ad's parts in inherited
 * fields: the icon, image and video files, the headline, description and call-to-action texts, and
 * the click-layer flag.
 */
package ir.priraro.sdk;

import java.util.List;

class NativeAd extends AdStep {
    NativeAd(AdFile icon, String headline, String description, AdFile image, String callToAction, AdFile video,
            boolean clickLayer,
            MagnetStepType stepType, MagnetFormats format, StepEvents conversion, StepEvents nextStep,
            List<StepEvents> tracking, long conversionTime, long displayTime) {
        super(stepType, format, conversion, nextStep, tracking, conversionTime, displayTime);
        Icon = icon;
        Headline = headline;
        Description = description;
        Image = image;
        CallToAction = callToAction;
        Video = video;
        ClickLayer = clickLayer;
    }
}
