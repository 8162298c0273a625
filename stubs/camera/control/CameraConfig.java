// Stand-in for the scanner SDK's camera preview surface type (the SDK's camera layer; no registry serves it): what a
// preview view (SurfaceViewPreview, TextureViewPreview) offers the camera, and the listener that hears of its surface.
package camera.control;

import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.View;

import app.view.ScanConfig;

import java.io.IOException;

public interface CameraConfig {

    /** Hears when the preview's surface can show the camera, changes size and goes away. */
    interface StateListener extends SurfaceListener {
        void onCameraStarted(CameraConfig conf, int width, int height);

        void onFrameAvailable(CameraConfig conf, int width, int height);

        void onCameraStopped(CameraConfig conf);

        @Override
        default void onSurfaceAvailable(CameraConfig conf, int width, int height) { onCameraStarted(conf, width, height); }

        @Override
        default void onSurfaceChanged(CameraConfig conf, int width, int height) { onFrameAvailable(conf, width, height); }

        @Override
        default void onSurfaceDestroyed(CameraConfig conf) { onCameraStopped(conf); }
    }

    /** The same listener as the previews call it. */
    interface SurfaceListener {
        void onSurfaceAvailable(CameraConfig conf, int width, int height);

        void onSurfaceChanged(CameraConfig conf, int width, int height);

        void onSurfaceDestroyed(CameraConfig conf);
    }

    void setTransform(Matrix transform);

    void attachToCamera(Camera camera) throws IOException;

    View getView();

    void configure(ScanConfig config);

    void release();

    /** Called once the view is in its container; the previews need nothing more. */
    default void init() {}

    default void applySettings(ScanConfig config) { configure(config); }
}
