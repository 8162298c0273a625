package camera.control;

import md.Frame;
import md.FrameData;

/**
 * Receives camera frames together with their state.
 */
public interface ResultCallback {
    /**
     * Called for every preview frame; the state object is reused across frames.
     */
    public void onFrame(Frame frame, FrameData state);
}
