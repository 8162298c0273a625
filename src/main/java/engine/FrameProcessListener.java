package engine;

import md.Frame;
import md.FrameData;

/**
 * Registered on the engine thread through addResultHandlerLate and removed again by equality.
 */
public interface FrameProcessListener {
    /**
     * Called with a processed camera frame, its frame data and the scan results.
     */
    public void onResult(Frame frame, FrameData frameData, ItemTracker results);
}
