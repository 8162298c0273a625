// Stand-in for the scanner SDK's camera frame type (the SDK's camera layer; no registry serves it): a frame the camera
// hands the engine, with the image and its layout, given back to the camera once released.
package md;

import recognition.ImageDescription;

public interface Frame {

    /** The frame's bytes and their layout. */
    class FrameInfo {
        public final ImageDescription imageData;
        public final byte[] descriptor;
        public final byte[] data;

        public FrameInfo(ImageDescription imageData, byte[] data) {
            this.imageData = imageData;
            this.descriptor = data;
            this.data = data;
        }
    }

    FrameInfo getInfo();

    int getWidth();

    int getHeight();

    boolean isReleased();

    void release();
}
