/*
 * Holds one impression's steps in a map keyed by step number, plus a one-way rewarded flag. After
 * the map is filled, convertSteps swaps each generic AdStep for the subtype matching its StepType,
 * copying only the fields that subtype's constructor takes. Callers then fetch steps with
 * getAdStep and move forward with hasNextStep, which relies on keys being consecutive numbers. The
 * rewarded flag starts false and markRewarded can only set it, never clear it.
 */
package ir.priraro.sdk;

import java.util.HashMap;
import java.util.Map;

class ImpressionDetail extends ImpressionDetailBase implements Mappable {
    /**
     * Keys are decimal step numbers held as strings; no code here assigns the map itself, so it
     * has to be set before any method below runs.
     */
    private Map<String, AdStep> AdSteps;
    private boolean rewarded = false;

    public boolean isRewarded() {
        return rewarded;
    }

    /**
     * One-way: no method in this class sets the flag back to false.
     */
    public void markRewarded() {
        rewarded = true;
    }

    // Step keys are sequential numbers, so the next step is the key plus one.
    boolean hasNextStep(String stepId) {
        // For example, stepId "2" gives "3", and the result is true only if a non-null step is
        // stored under "3"; a non-numeric id makes Integer.valueOf throw NumberFormatException.
        String newStep = String.valueOf(Integer.valueOf(stepId) + 1);
        return AdSteps.get(newStep) != null;
    }

    /**
     * Returns null when no step is stored under this key.
     */
    AdStep getAdStep(String stepId) {
        return AdSteps.get(stepId);
    }

    // Replaces each parsed step with the typed step matching its StepType.
    void convertSteps(){
        // Converted steps are collected here and copied back at the end, so AdSteps keeps the same
        // map instance while its contents are replaced.
        Map<String, AdStep> ResultSteps = new HashMap<>();
        for (Map.Entry<String, AdStep> adStep : AdSteps.entrySet()) {
            AdStep temp = adStep.getValue();
            // Each case copies the shared fields plus only those its subtype needs, for example a
            // Url step keeps TargetLink but not AlternateUrl; a step whose type has no case here
            // is never put into ResultSteps.
            switch (temp.getStepType()) {
                case Interstitial:
                    InterstitialStep interstitialStep = new InterstitialStep(
                            temp.StepFile,
                            temp.FullScreen,
                            temp.Orientation,
                            temp.UnlockTimeout,
                            temp.UnlockGlobalTimeout,
                            temp.StepType,
                            temp.Format,
                            temp.Conversion,
                            temp.NextStep,
                            temp.Tracking,
                            temp.conversionTime,
                            temp.displayTime
                    );
                    // The original key is kept, so step numbering and hasNextStep still work after
                    // conversion.
                    ResultSteps.put(adStep.getKey(), interstitialStep);
                    break;
                case MobileBanner:
                    BannerStep banner = new BannerStep(
                            temp.Portrait,
                            temp.Landscape,
                            temp.StepType,
                            temp.Format,
                            temp.Conversion,
                            temp.NextStep,
                            temp.Tracking,
                            temp.conversionTime,
                            temp.displayTime
                    );
                    ResultSteps.put(adStep.getKey(), banner);
                    break;
                case MRect:
                    MRectStep mRect = new MRectStep(
                            temp.StepFile,
                            temp.StepType,
                            temp.Format,
                            temp.Conversion,
                            temp.NextStep,
                            temp.Tracking,
                            temp.conversionTime,
                            temp.displayTime
                    );
                    ResultSteps.put(adStep.getKey(), mRect);
                    break;
                case AppStorePageLink:
                    AppStoreStep appStore = new AppStoreStep(
                            temp.AlternateUrl,
                            temp.TargetLink,
                            temp.AppStorePackageName,
                            temp.StepType,
                            temp.Format,
                            temp.Conversion,
                            temp.NextStep,
                            temp.Tracking,
                            temp.conversionTime,
                            temp.displayTime
                    );
                    ResultSteps.put(adStep.getKey(), appStore);
                    break;
                case Url:
                    UrlStep url = new UrlStep(
                            temp.TargetLink,
                            temp.StepType,
                            temp.Format,
                            temp.Conversion,
                            temp.NextStep,
                            temp.Tracking,
                            temp.conversionTime,
                            temp.displayTime
                    );
                    ResultSteps.put(adStep.getKey(), url);
                    break;
                case Native:
                    NativeAd native_ad = new NativeAd(
                            temp.Icon,
                            temp.Headline,
                            temp.Description,
                            temp.Image,
                            temp.CallToAction,
                            temp.Video,
                            temp.ClickLayer,
                            temp.StepType,
                            temp.Format,
                            temp.Conversion,
                            temp.NextStep,
                            temp.Tracking,
                            temp.conversionTime,
                            temp.displayTime
                    );
                    ResultSteps.put(adStep.getKey(), native_ad);
                    break;
            }
        }
        // Clearing first means any step not converted above is gone from AdSteps afterwards
        // instead of staying in its generic form.
        AdSteps.clear();
        AdSteps.putAll(ResultSteps);
    }
}
