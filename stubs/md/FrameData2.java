// Stand-in for the scanner SDK's frame of the android.hardware.Camera preview (the SDK's camera layer; no registry
// serves it): a preview buffer with its layout, queued back to the camera once released.
package md;

import camera.control.CameraController;
import recognition.ImageDescription;

public class FrameData2 implements Frame {

    private final byte[] data;
    private final ImageDescription description;
    private final CameraController camera;
    private boolean released;

    public FrameData2(byte[] data, ImageDescription description, CameraController camera) {
        this.data = data;
        this.description = description;
        this.camera = camera;
    }

    @Override public FrameInfo getInfo() { return released ? null : new FrameInfo(description, data); }
    @Override public int getWidth() { return description.getWidth(); }
    @Override public int getHeight() { return description.getHeight(); }
    @Override public boolean isReleased() { return released; }

    @Override
    public void release() {
        if (released) return;
        released = true;
        camera.addBuffer(data);
    }
}
