package app.view;

/**
 * Delegate that handles byte array frames captured from the camera.
 */
public interface ProcessFrameListener {

    /**
     * Callback for customized frame processing.
     *
     * @param data    the preview data from the camera.
     * @param width   the width of the frame captured
     * @param height  the height of the frame captured
     * @param results the results from the current frame
     */
    public void processFrame(byte[] data, int width, int height, ScanResults results);
}
