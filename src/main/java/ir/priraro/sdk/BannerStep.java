/*
 * Passes the shared step arguments to AdStep, then sets the inherited Portrait and Landscape
 * AdFile fields from its two extra arguments.
 */
package ir.priraro.sdk;

import java.util.List;

class BannerStep extends AdStep {
    BannerStep(AdFile portrait, AdFile landscape,
            MagnetStepType stepType, MagnetFormats format, StepEvents conversion, StepEvents nextStep,
            List<StepEvents> tracking, long conversionTime, long displayTime) {
        super(stepType, format, conversion, nextStep, tracking, conversionTime, displayTime);
        Portrait = portrait;
        Landscape = landscape;
    }
}
