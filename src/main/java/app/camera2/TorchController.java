/*
 * Switches the torch on the repeating request, either steadily or as periodic single-frame
 * flashes, as a camera-bound adjuster used by Camera2Controller. setTorchMode stores the wanted
 * state and registers. apply removes any scheduled blinker before setting the new mode, and apply
 * is the only place that creates one, so at most one blinker is scheduled.
 */
package app.camera2;

import android.annotation.TargetApi;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;

import engine.ScanSettings;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TorchController extends CameraBoundAdjuster {

    private enum TorchMode {TORCH_ON, TORCH_OFF}

    private TorchMode torchMode;
    private ScanSettings flashParams;
    /**
     * Blinker currently posted on the controller, or null; only apply creates or removes it.
     */
    FlashBlinker flashBlinker = null;

    void setTorchMode(boolean on, ScanSettings flashParams) {
        // The state is stored before register() so apply reads the new mode and parameters.
        this.flashParams = flashParams;

        this.torchMode = on ? TorchMode.TORCH_ON : TorchMode.TORCH_OFF;
        this.register();
    }

    @Override
    protected void apply(final CameraController controller) {
        controller.updateRequest(new CameraController.RequestConfigurer() {
            @Override
            public void apply(CaptureRequest.Builder builder) {
                if(flashBlinker != null) {
                    controller.getHandler().removeCallbacks(flashBlinker);
                    flashBlinker = null;
                }

                if(torchMode == TorchMode.TORCH_OFF) {
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                } else {
                    // In blink mode the repeating request's flash mode is left as it was and the
                    // blinker fires separate captures; flashParams must be non-null whenever the
                    // torch is on.
                    if(flashParams.enabled) {
                        flashBlinker = new FlashBlinker(controller);
                        flashBlinker.pulseOffset = flashParams.lowThreshold;
                        flashBlinker.pulseInterval = flashParams.highThreshold;
                        controller.post(flashBlinker);
                    } else {
                        builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                    }
                }

            }
        });
    }

    boolean isTorchOn() {
        return this.torchMode == TorchMode.TORCH_ON;
    }

    /** Fires a single torch frame and reschedules itself. */
    static class FlashBlinker implements Runnable {
        final CameraController controller;
        int pulseInterval;
        int pulseOffset;

        FlashBlinker(CameraController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            CaptureRequest.Builder builder = controller.getRequestBuilder();
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            CaptureRequest captureRequest = builder.build();

            // The builder is shared, so it is set back to off right after building; later requests
            // built from it do not keep the torch on.
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            controller.captureOnce(captureRequest);

            // Repeats after the sum of the two values in ms. Example: offset 100 and interval 400
            // give one flash every 500 ms.
            controller.getHandler().postDelayed(this, this.pulseInterval + this.pulseOffset);
        }
    }

}
