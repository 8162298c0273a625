// Stand-in for the scanner SDK's preview size choice (the SDK's camera layer; no registry serves it): picks the camera preview size the
// engine scans, the one nearest to 1280x720 (1920x1080 when a high resolution is asked for) without going past it.
package od;

import android.content.Context;

import java.util.List;

public class PreviewSizeSelector {

    public static final class ConfiguredResult {
        public final int width;
        public final int height;

        public ConfiguredResult(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** No size the camera offers can be used. */
    public static final ConfiguredResult UNSUPPORTED = new ConfiguredResult(0, 0);

    private boolean highResolution;

    public void setHighResolution(boolean highResolution) { this.highResolution = highResolution; }

    public ConfiguredResult selectSize(Context context, List<ConfiguredResult> sizes) {
        int maxPixels = highResolution ? 1920 * 1080 : 1280 * 720;
        ConfiguredResult best = null;
        for (ConfiguredResult s : sizes) {
            int pixels = s.width * s.height;
            if (pixels > maxPixels) continue;
            if (best == null || pixels > best.width * best.height) best = s;
        }
        if (best == null) {
            for (ConfiguredResult s : sizes) {
                if (best == null || s.width * s.height < best.width * best.height) best = s;
            }
        }
        return best == null ? UNSUPPORTED : best;
    }

    public ConfiguredResult chooseBestSize(Context context, List<ConfiguredResult> sizes) { return selectSize(context, sizes); }
}
