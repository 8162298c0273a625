/*
 * Base class for scan overlay views: a RelativeLayout whose setters for beeping, vibration, torch
 * state and images, camera-switch visibility and descriptions, GUI style, permission text, scan
 * sound, the text-recognition switch, scan area and viewport are all abstract. Every behaviour
 * therefore comes from a subclass. The constructor only passes the context to RelativeLayout and
 * sets a private started flag to false.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

public abstract class ScanOverlayView extends RelativeLayout {
    private boolean started;

    public ScanOverlayView(Context context) {
        super(context);
        started = false;
    }

    public abstract void setBeepEnabled(boolean enabled);

    public abstract void setCameraSwitchBackContentDescription(String description);

    public abstract void setCameraSwitchFrontContentDescription(String description);

    public abstract void setCameraSwitchVisibility(int visibility);

    public abstract void setGuiStyle(int guiStyle);

    public abstract void setMissingCameraPermissionInfoText(String text);

    public abstract void setScanAreaRect(float top, float bottom, float height, float padding);

    public abstract void setScanSoundResource(int soundResource);

    public abstract void setTextRecognitionSwitchVisible(boolean visible);

    public abstract void setTorchEnabled(boolean enabled);

    public abstract void setTorchOffContentDescription(String description);

    public abstract void setTorchOffImage(Bitmap image);

    public abstract void setTorchOnContentDescription(String description);

    public abstract void setTorchOnImage(Bitmap image);

    public abstract void setVibrateEnabled(boolean enabled);

    public abstract void setViewport(int width, int height, int x, int y);
}
