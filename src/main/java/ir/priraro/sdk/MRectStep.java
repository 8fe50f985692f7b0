/*
 * Passes the shared step arguments to AdStep, then sets its one extra value, the inherited
 * StepFile field.
 */
package ir.priraro.sdk;

import java.util.List;

class MRectStep extends AdStep {
    MRectStep(AdFile stepFile,
            MagnetStepType stepType, MagnetFormats format, StepEvents conversion, StepEvents nextStep,
            List<StepEvents> tracking, long conversionTime, long displayTime) {
        super(stepType, format, conversion, nextStep, tracking, conversionTime, displayTime);
        StepFile = stepFile;
    }
}
