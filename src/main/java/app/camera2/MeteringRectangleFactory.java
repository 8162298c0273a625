package app.camera2;

import android.annotation.TargetApi;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build.VERSION_CODES;
import android.util.Size;
import camera.control.CameraRequest;

/**
 * Expects focus area edges as fractions of the active array. The MeteringRectangle width and height
 * are the distances between the left and right and the top and bottom edges. For example, on a
 * 4000-wide array, left 0.0003 and right 1.0 give a width of 3999 - 1 = 3998.
 */
@TargetApi(VERSION_CODES.LOLLIPOP)
class MeteringRectangleFactory {
    static MeteringRectangle createMeteringRectangle(CameraRequest.FocusArea focusArea, Size activeArraySize) {
        MeteringRectangle meteringRectangle;
        int widthBound = activeArraySize.getWidth() - 1;
        int heightBound = activeArraySize.getHeight() - 1;
        float leftMargin = (float)widthBound * focusArea.getLeft();
        float topMargin = (float)heightBound * focusArea.getTop();
        float rightMargin = (float)widthBound * focusArea.getRight();
        float bottomMargin = (float)heightBound * focusArea.getBottom();
        int leftX = (int)leftMargin;
        int topY = (int)topMargin;
        int rightX = (int)rightMargin;
        int bottomY = (int)bottomMargin;
        // keep the rectangle one pixel inside the active array on every side
        if (leftX == 0) {
            --rightX;
            leftX = 1;
        }

        if (topY == 0) {
            --bottomY;
            topY = 1;
        }

        int width = rightX - leftX;
        int height = bottomY - topY;
        if (width == activeArraySize.getWidth()) {
            --width;
        }

        if (height == activeArraySize.getHeight()) {
            --height;
        }

        // A weight of 1 is non-zero, so the region is still used for metering.
        meteringRectangle = new MeteringRectangle(leftX, topY, width, height, 1);
        return meteringRectangle;
    }
}
