/*
 * Base for tasks bound to a CameraController: setCamera must come before register, which otherwise
 * logs the current stack and does nothing, and register passes the task to the controller's post.
 * Subclasses supply apply and may override isReady.
 */
package app.camera2;

import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;
import android.util.Log;
import java.util.Arrays;

@TargetApi(VERSION_CODES.LOLLIPOP)
abstract class CameraBoundAdjuster implements Runnable {
    protected void register() {
        if (camera == null) {
            Log.e("ScanditSDK", "Camera not registered on parameter adjuster:\n" + Arrays.toString(Thread.currentThread().getStackTrace()));
        } else {
            camera.post(this);
        }
    }

    @Override
    public final void run() {
        // Until isReady holds (by default, while the controller is not previewing), the task is
        // handed back through addPendingTask instead of being applied.
        if (!isReady(camera)) {
            camera.addPendingTask(this);
        } else {
            apply(camera);
        }
    }

    protected abstract void apply(CameraController cameraController);

    private CameraController camera;

    protected CameraController getCamera() {
        return camera;
    }

    protected boolean isReady(CameraController camera) {
        return camera.isPreviewing();
    }

    public final void setCamera(CameraController camera) {
        this.camera = camera;
    }
}
