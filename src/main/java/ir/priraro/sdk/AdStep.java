/*
 * Carries one step of an ad as a flat record of every field any step type may use, from files and
 * texts to timing and click state. ImpressionDetail.convertSteps reads these protected fields
 * directly and passes the ones each step type needs into that type's constructor. After
 * construction, only displayTime, conversionTime and the click flag have setters.
 */
package ir.priraro.sdk;

import java.util.List;

class AdStep implements Mappable {
    protected MagnetStepType StepType;
    protected MagnetFormats Format;
    protected int UnlockGlobalTimeout;
    protected int UnlockTimeout;
    protected boolean FullScreen;
    protected MagnetOrientation Orientation;
    protected StepEvents Conversion;
    protected StepEvents NextStep;
    protected List<StepEvents> Tracking;
    protected String TargetLink;
    protected String AlternateUrl;
    protected AdFile StepFile;
    protected AdFile Image;
    protected String Description;
    protected String Headline;
    protected AdFile Icon;
    protected AdFile Portrait;
    protected AdFile Landscape;
    protected String CallToAction;
    protected AdFile Video;
    protected boolean ClickLayer;
    protected long conversionTime;
    protected String AppStorePackageName;
    protected long displayTime;
    /**
     * Starts false on every instance, whichever constructor runs, because neither constructor sets
     * it.
     */
    protected boolean isClicked = false;

    /**
     * Leaves every field at its Java default: null, zero or false.
     */
    AdStep() {
    }

    /**
     * The fields every typed step carries, as convertSteps passes them on.
     */
    AdStep(MagnetStepType stepType, MagnetFormats format, StepEvents conversion, StepEvents nextStep,
           List<StepEvents> tracking, long conversionTime, long displayTime) {
        // Type-specific fields such as StepFile or Portrait are not set here and stay null.
        StepType = stepType;
        Format = format;
        Conversion = conversion;
        NextStep = nextStep;
        Tracking = tracking;
        this.conversionTime = conversionTime;
        this.displayTime = displayTime;
    }

    protected StepEvents getConversion() {
        return this.Conversion;
    }

    protected MagnetStepType getStepType() {
        return StepType;
    }

    protected MagnetFormats getFormat() {
        return this.Format;
    }

    protected long getDisplayTime() {
        return displayTime;
    }

    protected void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    protected boolean isClicked() {
        return isClicked;
    }

    protected void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    protected void setConversionTime(long conversionTime) {
        this.conversionTime = conversionTime;
    }

    protected StepEvents getNextStep() {
        return NextStep;
    }

    protected long getConversionTime() {
        return conversionTime;
    }
}
