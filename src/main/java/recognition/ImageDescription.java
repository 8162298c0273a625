/*
 * Describes the size, pixel layout and plane geometry of one frame in a native image description,
 * which RecognitionContext.processFrame passes to the native side together with the frame's bytes.
 * A caller creates one, fills it through the setters and hands it to processFrame. Every setter
 * writes straight into the native object and nothing is cached on the Java side, so the getters
 * always read native values.
 */
package recognition;

import com.scandit.recognition.Native;

public class ImageDescription extends NativeObject {
    /**
     * Layout codes for setLayout; each value is read from the native library when the class loads,
     * so compare against these fields rather than fixed numbers.
     */
    public static final int layoutUnknown = Native.SC_IMAGE_LAYOUT_UNKNOWN_get();
    public static final int layoutGray8u = Native.SC_IMAGE_LAYOUT_GRAY_8U_get();
    public static final int layoutRgb8u = Native.SC_IMAGE_LAYOUT_RGB_8U_get();
    public static final int layoutRgba8u = Native.SC_IMAGE_LAYOUT_RGBA_8U_get();
    public static final int layoutArgb8u = Native.SC_IMAGE_LAYOUT_ARGB_8U_get();
    public static final int layoutYpcbcr8u = Native.SC_IMAGE_LAYOUT_YPCBCR_8U_get();
    public static final int layoutYpcrcb8u = Native.SC_IMAGE_LAYOUT_YPCRCB_8U_get();
    public static final int layoutYuyv8u = Native.SC_IMAGE_LAYOUT_YUYV_8U_get();

    /**
     * Allocates a new native description that this object owns and releases on dispose or
     * finalization.
     */
    public ImageDescription() {
        super(Native.sc_image_description_new());
    }

    @Override
    protected void release(long handle) {
        Native.sc_image_description_release(handle);
    }

    /**
     * The native height, like the width below, is narrowed to int by a cast.
     */
    public int getHeight() {
        return (int)Native.sc_image_description_get_height(handle);
    }

    public int getWidth() {
        return (int)Native.sc_image_description_get_width(handle);
    }

    public void setFirstPlaneOffset(int firstPlaneOffset) { Native.sc_image_description_set_first_plane_offset(handle, firstPlaneOffset); }

    public void setFirstPlaneRowBytes(int firstPlaneRowBytes) { Native.sc_image_description_set_first_plane_row_bytes(handle, firstPlaneRowBytes); }

    public void setHeight(int height) { Native.sc_image_description_set_height(handle, height); }

    public void setLayout(int layout) { Native.sc_image_description_set_layout(handle, layout); }

    public void setMemorySize(int memorySize) { Native.sc_image_description_set_memory_size(handle, memorySize); }

    public void setSecondPlaneRowBytes(int secondPlaneRowBytes) {
        Native.sc_image_description_set_second_plane_row_bytes(handle, secondPlaneRowBytes);
    }

    public void setSecondPlaneOffset(int secondPlaneOffset) {
        Native.sc_image_description_set_second_plane_offset(handle, secondPlaneOffset);
    }

    public void setWidth(int width) { Native.sc_image_description_set_width(handle, width); }

}
