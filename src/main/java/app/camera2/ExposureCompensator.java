/*
 * Sets auto-exposure compensation together with a matching tone curve, as the ParameterAdjuster
 * used by Camera2Controller. applyExposureCompensation takes the requested EV or a per-model
 * default and turns it into a step index within the camera's range. It then stretches the tone
 * curve by 2 raised to the applied EV plus an offset, so darker sensor values reach full output.
 * supportsExposureCompensation tells callers whether a camera has a usable range and
 * contrast-curve tone mapping.
 */
package app.camera2;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.TonemapCurve;
import android.os.Build;
import android.util.Range;
import android.util.Rational;

import util.ExposureMath;
import app.camera.profiles.CameraProfile;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ExposureCompensator implements ParameterAdjuster {

    /**
     * Default EV used when no calculated value is given: -1 on one listed model and -2 elsewhere.
     */
    private static float getDefaultExposureCompensation() {
        return CameraProfile.isGalaxyS6(CameraProfile.normalizeModel(Build.MODEL)) ? -1.0F : -2.0F;
    }

    /**
     * Extra EV added only to the curve scale, not to the compensation sent to the camera; -0.5 on
     * two listed models and 0 elsewhere.
     */
    private float getExposureOffset() {
        String normalizedModel = CameraProfile.normalizeModel(Build.MODEL);
        return !CameraProfile.isGalaxyS8(normalizedModel) && !CameraProfile.isGalaxyS6(normalizedModel) ? 0.0F : -0.5F;
    }

    /**
     * Needs a range and a step, a range whose ends differ, and contrast-curve tone mapping,
     * because the adjuster sets all of them; one listed model is always refused.
     */
    static boolean supportsExposureCompensation(CameraCharacteristics characteristics) {
        if(CameraProfile.isGalaxyS8Plus(CameraProfile.normalizeModel(Build.MODEL))) {
            return false;
        } else {
            Range<Integer> exposureCompensationRange = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            Rational exposureCompensationStep = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
            return exposureCompensationRange != null && exposureCompensationStep != null && exposureCompensationRange.getUpper() != null && exposureCompensationRange.getLower() != null && !exposureCompensationRange.getUpper().equals(exposureCompensationRange.getLower()) && supportsToneMap(characteristics);
        }
    }

    private boolean isHuaweiDevice() {
        String model = Build.MODEL;
        return model.equals("HUAWEI VNS-L31") ||
                model.equals("MHA-L29");
    }

    /**
     * Mode 0 is TONEMAP_MODE_CONTRAST_CURVE, the mode in which the camera uses a supplied curve.
     */
    private static boolean supportsToneMap(CameraCharacteristics characteristics) {
        int[] toneMapModes = characteristics.get(CameraCharacteristics.TONEMAP_AVAILABLE_TONE_MAP_MODES);
        if(toneMapModes == null) {
            return false;
        } else {
            int count = toneMapModes.length;

            for(int index = 0; index < count; ++index) {
                int mode = toneMapModes[index];
                if(mode == 0) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * All the work happens inside a request configurer; if the camera lacks a range or a step,
     * nothing is set, not even the tone mode.
     */
    @Override
    public void applyExposureCompensation(final CameraController controller, Float currentCalculatedExposure) {
        CameraProfile.normalizeModel(Build.MODEL);
        float defaultCompensation = getDefaultExposureCompensation();
        final float compensation = currentCalculatedExposure != null ? currentCalculatedExposure.floatValue() : defaultCompensation;
        controller.applyToRequest(new CameraController.RequestConfigurer() {
            @Override
            public void apply(CaptureRequest.Builder builder) {
                CameraCharacteristics characteristics = controller.getCharacteristics();
                Range<Integer> compensationRange = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
                Rational compensationStep = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
                if(compensationRange != null && compensationStep != null) {
                    float stepValue = compensationStep.floatValue();
                    // The value sent to the camera is a step count, not EV, so it is multiplied by
                    // the step size for the curve.
                    int step = ExposureMath.computeCompensationIndex(compensation, stepValue, compensationRange.getLower(), compensationRange.getUpper());
                    builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, step);
                    // Scale the tone curve to match the applied exposure compensation.
                    float scale = (float)Math.pow(2.0, step * stepValue + ExposureCompensator.this.getExposureOffset());
                    float[] curve = ExposureCompensator.this.buildToneCurve(scale);
                    // The curve is only used in contrast-curve mode, so the mode is set together
                    // with it, and the same curve goes to all three channels.
                    builder.set(CaptureRequest.TONEMAP_MODE, 0);
                    TonemapCurve toneMapCurve = new TonemapCurve(curve, curve, curve);
                    builder.set(CaptureRequest.TONEMAP_CURVE, toneMapCurve);
                }


            }
        });
    }

    /**
     * Returns (input, output) pairs in which every input is multiplied by s and the outputs stay
     * fixed, so the curve reaches 1.0 at input s; the first variant ends with an extra (1, 1)
     * point. Example: s = 0.25 puts the last scaled point at (0.25, 1.0).
     */
    private float[] buildToneCurve(float s) {
        return this.isHuaweiDevice() ?  new float[]{0.0F * s, 0.0F, 0.0667F * s, 0.292F, 0.1333F * s, 0.4002F, 0.2F * s, 0.4812F, 0.2667F * s, 0.5484F, 0.3333F * s, 0.6069F, 0.4F * s, 0.6594F, 0.4667F * s, 0.7072F, 0.5333F * s, 0.7515F, 0.6F * s, 0.7928F, 0.6667F * s, 0.8317F, 0.7333F * s, 0.8685F, 0.8F * s, 0.9035F, 0.8667F * s, 0.937F, 0.9333F * s, 0.9691F, 1.0F * s, 1.0F, 1.0F, 1.0F} : new float[]{0.0F * s, 0.0F, 0.0667F * s, 0.292F, 0.1333F * s, 0.4002F, 0.2F * s, 0.4812F, 0.2667F * s, 0.5484F, 0.3333F * s, 0.6069F, 0.4F * s, 0.6594F, 0.4667F * s, 0.7072F, 0.5333F * s, 0.7515F, 0.6F * s, 0.7928F, 0.6667F * s, 0.8317F, 0.7333F * s, 0.8685F, 0.8F * s, 0.9035F, 0.8667F * s, 0.937F, 0.9333F * s, 0.9691F, 1.0F * s, 1.0F};
    }

    @Override
    public void onCaptureStarted(CaptureRequest request, long timestamp) {

    }
}
