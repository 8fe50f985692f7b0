/*
 * Passes the shared step arguments to AdStep, then sets the inherited TargetLink, its only extra
 * value.
 */
package ir.priraro.sdk;

import java.util.List;

class UrlStep extends AdStep {
    UrlStep(String targetLink,
            MagnetStepType stepType, MagnetFormats format, StepEvents conversion, StepEvents nextStep,
            List<StepEvents> tracking, long conversionTime, long displayTime) {
        super(stepType, format, conversion, nextStep, tracking, conversionTime, displayTime);
        TargetLink = targetLink;
    }
}
