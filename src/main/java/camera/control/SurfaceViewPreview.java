/*
 * Puts the camera preview on a SurfaceView that it creates and reports the surface's creation,
 * changes and destruction to a SurfaceListener. The view is held through a weak reference and a
 * strong field; attachToCamera and getView read the weak reference, so they do nothing or return
 * null once the view is collected. release only drops the strong field. setTransform and configure
 * have no effect for this kind of view.
 */
package camera.control;

import android.content.Context;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.view.ScanConfig;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Wrapper to camera preview based on a SurfaceView instance.
 */
public class SurfaceViewPreview implements CameraConfig {

    WeakReference<SurfaceView> viewRef;
    SurfaceListener listener;
    SurfaceView surfaceView;

    public SurfaceViewPreview(Context context, SurfaceListener listener) {
        surfaceView = new SurfaceView(context);
        viewRef = new WeakReference<SurfaceView>(surfaceView);
        this.listener = listener;

        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Holder events reach the listener through surfaceCallback.
        surfaceView.getHolder().addCallback(surfaceCallback);
    }

    @Override
    public void setTransform(Matrix transform) {

    }

    @Override
    public void attachToCamera(Camera camera) throws IOException {
        SurfaceView surfaceView = viewRef.get();
        if (surfaceView != null) {
            // Only sets the display; the caller starts the preview.
            camera.setPreviewDisplay(surfaceView.getHolder());
        }
    }

    @Override
    public View getView() {
        return viewRef.get();
    }

    @Override
    public void configure(ScanConfig config) {

    }

    @Override
    public void release() {
        surfaceView = null;
    }

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            SurfaceView surfaceView = viewRef.get();
            if (surfaceView != null) {
                // Creation reports the view's current size, while later changes report the size
                // from the holder.
                listener.onSurfaceAvailable(SurfaceViewPreview.this, surfaceView.getWidth(),
                        surfaceView.getHeight());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            listener.onSurfaceChanged(SurfaceViewPreview.this, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            listener.onSurfaceDestroyed(SurfaceViewPreview.this);
        }
    };

}
