/*
 * Passes the shared step arguments to AdStep, then stores the file, the full-screen flag, the
 * orientation and the two unlock timeouts in inherited fields, without checking or converting any
 * of them.
 */
package ir.priraro.sdk;

import java.util.List;

class InterstitialStep extends AdStep {
    InterstitialStep(AdFile stepFile, boolean fullScreen, MagnetOrientation orientation, int unlockTimeout, int unlockGlobalTimeout,
            MagnetStepType stepType, MagnetFormats format, StepEvents conversion, StepEvents nextStep,
            List<StepEvents> tracking, long conversionTime, long displayTime) {
        super(stepType, format, conversion, nextStep, tracking, conversionTime, displayTime);
        StepFile = stepFile;
        FullScreen = fullScreen;
        Orientation = orientation;
        UnlockTimeout = unlockTimeout;
        UnlockGlobalTimeout = unlockGlobalTimeout;
    }
}
