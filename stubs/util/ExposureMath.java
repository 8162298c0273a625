// Stand-in for the scanner SDK's exposure arithmetic (not served by any registry): an exposure value in EV as a count of the camera's
// compensation steps, kept within the camera's range.
package util;

public final class ExposureMath {
    private ExposureMath() {}

    public static int toCompensationIndex(float value, float step, int lowest, int highest) {
        if (step <= 0) return 0;
        return Math.max(lowest, Math.min(highest, Math.round(value / step)));
    }

    public static int toExposureCompensation(float value, float step, Integer lowest, Integer highest) {
        return toCompensationIndex(value, step, lowest, highest);
    }

    public static int computeCompensationIndex(float value, float step, Integer lowest, Integer highest) {
        return toCompensationIndex(value, step, lowest, highest);
    }
}
