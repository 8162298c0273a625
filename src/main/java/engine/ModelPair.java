package engine;

/**
 * Holds a frame and its data; both fields start null.
 */
public final class ModelPair {
    public frames.Frame first;
    public frames.FrameData second;
}
