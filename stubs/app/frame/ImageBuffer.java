// Stand-in for the scanner SDK's frame of the camera2 preview (the SDK's camera layer; no registry serves it): holds the
// luminance of one YUV image until the engine releases it.
package app.frame;

import android.media.Image;

import java.nio.ByteBuffer;

import md.Frame;
import recognition.ImageDescription;

public class ImageBuffer implements Frame {

    private byte[] data;
    private ImageDescription description;
    private int width, height;
    private boolean full;

    public boolean isFull() { return full; }

    public void store(Image image) {
        Image.Plane luma = image.getPlanes()[0];
        ByteBuffer buffer = luma.getBuffer();
        width = image.getWidth();
        height = image.getHeight();
        data = new byte[buffer.remaining()];
        buffer.get(data);
        description = new ImageDescription();
        description.setLayout(ImageDescription.layoutGray8u);
        description.setWidth(width);
        description.setHeight(height);
        description.setFirstPlaneRowBytes(luma.getRowStride());
        description.setMemorySize(data.length);
        full = true;
    }

    @Override public FrameInfo getInfo() { return full ? new FrameInfo(description, data) : null; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public boolean isReleased() { return !full; }
    @Override public void release() { full = false; }
}
