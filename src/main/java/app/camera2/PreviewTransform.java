/*
 * Computes Matrix transforms for showing camera frames in a TextureView. computePreviewMatrix
 * centers the selected preview size in the view, rotates it by the display and sensor
 * orientations, and scales it to cover the view. computeCropMatrix scales the frame against a mask
 * rectangle. It uses a crop-and-shift matrix when the mask is shorter than the frame and a fill
 * matrix otherwise.
 */
package app.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.TextureView;

import camera.control.Camera2;
import display.DisplayRotation;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class PreviewTransform {
    public static Matrix computePreviewMatrix(TextureView textureView, int displayRotation, final Context context, final CameraController controller) {
        // The buffer rectangle starts with width and height swapped and is set back unswapped when
        // the display is not in portrait.
        RectF bufferRect = new RectF(0.0F, 0.0F, (float)controller.getSelectedSize().height, (float)controller.getSelectedSize().width);
        boolean dimensionsSwapped = DisplayRotation.getOrientation(context) != Configuration.ORIENTATION_PORTRAIT;
        if(dimensionsSwapped) {
            bufferRect = new RectF(0.0F, 0.0F, (float)controller.getSelectedSize().width, (float)controller.getSelectedSize().height);
        }

        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        RectF viewRectF = new RectF(0.0F, 0.0F, (float)viewWidth, (float)viewHeight);

        float centerX = viewRectF.centerX();
        float centerY = viewRectF.centerY();
        float offsetX = centerX - bufferRect.centerX();
        float offsetY = centerY - bufferRect.centerY();
        bufferRect.offset(offsetX, offsetY);
        Matrix transform = new Matrix();
        // Maps the view rectangle onto the centered buffer rectangle, so the later rotate and
        // scale start from the buffer's own proportions.
        transform.setRectToRect(viewRectF, bufferRect, Matrix.ScaleToFit.FILL);
        int sensorOffset = -controller.getSensorOrientation();
        int rotation;
        // Front cameras add the sensor orientation and back cameras subtract it. Example: a back
        // camera with sensor orientation 90 and display rotation 0 gives -90 before normalizing.
        if(controller.isFrontFacing()) {
            rotation = displayRotation + -sensorOffset;
        } else {
            rotation = displayRotation + sensorOffset;
        }

        rotation = Camera2.normalizeRotation(rotation);
        transform.postRotate((float)rotation, centerX, centerY);
        // Height is matched against the preview width when rotation and display orientation line up.
        boolean heightMatchesWidth = (rotation % 180 == 0) != dimensionsSwapped;
        float scaleOffset = heightMatchesWidth ?  (float)viewHeight / (float)controller.getSelectedSize().width : (float)viewHeight / (float)controller.getSelectedSize().height;
        float scaleXFactor = heightMatchesWidth ?  (float)viewWidth / (float)controller.getSelectedSize().height : (float)viewWidth / (float)controller.getSelectedSize().width;
        // The larger factor fills the view on both axes and crops the overflow. Example: a
        // 1080×1920 portrait view, a 1920×1080 size and a rotation that is not a multiple of 180
        // give factors 1920/1080 ≈ 1.78 and 1080/1920 = 0.5625, so 1.78 is used.
        float scale = Math.max(scaleOffset, scaleXFactor);
        transform.postScale(scale, scale, centerX, centerY);
        return transform;
    }

    /**
     * Any orientation other than landscape counts as portrait and swaps the preview size; scaleY
     * fits only the masked fraction of the frame height into the view.
     */
    public static Matrix computeCropMatrix(TextureView textureView, final Context context, int previewWidth, int previewHeight, RectF maskRect) {
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        boolean portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        int frameWidth = portrait ? previewHeight : previewWidth;
        int frameHeight = portrait ? previewWidth : previewHeight;
        float scaleX = (float)viewWidth / (float)frameWidth;
        float scaleY = (float)viewHeight / ((float)frameHeight * maskRect.height());
        return maskRect.height() < 1.0F ? computeCropScaleMatrix(frameWidth, frameHeight, viewWidth, viewHeight, scaleX, scaleY, maskRect) : computeFillScaleMatrix(viewWidth, viewHeight, scaleX, scaleY);
    }

    /**
     * Stretches one axis around the view center by the ratio of the two scales so the frame's
     * aspect fits the view. Example: a 1080×2160 view and a 1080×1920 frame give scaleX 1 and
     * scaleY 1.125, so x is stretched by 1.125.
     */
    private static Matrix computeFillScaleMatrix(int viewWidth, int viewHeight, float scaleX, float scaleY) {
        Matrix transform = new Matrix();
        if(scaleX < scaleY) {
            transform.setScale(scaleY / scaleX, 1.0F, (float)(viewWidth / 2), (float)(viewHeight / 2));
        } else {
            transform.setScale(1.0F, scaleX / scaleY, (float)(viewWidth / 2), (float)(viewHeight / 2));
        }

        return transform;
    }

    /**
     * Scales by the larger factor around the top center, then shifts up by the mask top in scaled
     * pixels so the mask starts at the top edge. Example: mask top 0.25, frame height 1920 and
     * scale 1 shift up by 480.
     */
    private static Matrix computeCropScaleMatrix(int frameWidth, int frameHeight, int viewWidth, int viewHeight, float scaleX, float scaleY, RectF maskRect) {
        Matrix transform = new Matrix();
        float scale = scaleY > scaleX ? scaleY : scaleX;
        transform.setScale((float)frameWidth * scale / (float)viewWidth, (float)frameHeight * scale / (float)viewHeight, (float)(viewWidth / 2), 0.0F);
        transform.postTranslate(0.0F, -scale * maskRect.top * (float)frameHeight);
        return transform;
    }
}
