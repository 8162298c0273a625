/*
 * Puts the camera preview on a TextureView and passes the texture's availability, size changes and
 * destruction to a SurfaceListener. The view is held both weakly and strongly, and release drops
 * only the strong field. configure reads a vertical mirror flag from ScanConfig, and setTransform
 * adds that flip to a given matrix before applying it on the view's thread. Unlike the SurfaceView
 * variant, attachToCamera also starts the preview.
 */
package camera.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import app.view.ScanConfig;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Wrapper to camera preview based on a TextureView instance.
 */
@TargetApi(14)
public class TextureViewPreview implements CameraConfig {

    WeakReference<TextureView> viewRef;
    SurfaceListener listener;
    private boolean mirrorVertically = false;
    private TextureView textureView;

    public TextureViewPreview(Context context, ScanConfig scanConfig, SurfaceListener listener) {
        TextureView view = new TextureView(context);
        this.viewRef = new WeakReference<TextureView>(view);
        this.textureView = view;

        view.setSurfaceTextureListener(surfaceTextureListener);
        this.listener = listener;
        configure(scanConfig);
    }

    @Override
    public void setTransform(final Matrix matrix) {
        final TextureView view = viewRef.get();

        // A missing view or matrix leaves the transform unchanged.
        if (view == null || matrix == null) {
            return;
        }

        // Scaling y by -1 flips the image, and translating by the view height moves it back into
        // view; with height 800, y = 0 maps to 800 and y = 800 maps to 0.
        if (mirrorVertically) {
            matrix.postScale(1, -1);
            matrix.postTranslate(0, view.getHeight());
        }

        // The matrix is applied on the view's own thread through post.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setTransform(matrix);
            }
        });
    }

    @Override
    public void attachToCamera(Camera camera) throws IOException {
        TextureView view = viewRef.get();
        if (view != null) {
            camera.setPreviewTexture(view.getSurfaceTexture());
            // The preview starts here as soon as the texture is attached, even if
            // startCameraPreview deferred it.
            camera.startPreview();
        }
    }

    @Override
    public void configure(ScanConfig config) {
        // Any positive value of the setting turns vertical mirroring on.
        mirrorVertically = config.getSetting("mirror_preview_vertically") > 0;
    }

    @Override
    public void release() {
        textureView = null;
    }

    @Override
    public TextureView getView() {
        return viewRef.get();
    }


    TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            listener.onSurfaceAvailable(TextureViewPreview.this, width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            listener.onSurfaceDestroyed(TextureViewPreview.this);
            // Returning true tells the TextureView to release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            listener.onSurfaceChanged(TextureViewPreview.this, width, height);
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };


}
