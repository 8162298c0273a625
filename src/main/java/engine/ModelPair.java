/*
 * Mutable pair of an md.Frame and an md.FrameData, both null until assigned.
 */
package engine;

public final class ModelPair {
    public md.Frame first;
    public md.FrameData second;
}
