package app.view;

import android.graphics.RectF;
import recognition.ScannerSettings;

/**
 * Settings of a single scanning step.
 */
public class ScanSettings {
    /**
     * Initialized to {@link recognition.ScannerSettings#locationHint}.
     */
    public int decoderMaskCopy;
    /**
     * Initialized to {@link recognition.ScannerSettings#locationHint}.
     */
    public int decoderMask;
    /**
     * ActiveArea, initially the whole image.
     */
    public RectF activeArea;
    /**
     * ScanArea, initially the whole image.
     */
    public RectF scanArea;
    /**
     * GridArea, initially the whole image.
     */
    public RectF gridArea;
    /**
     * Current scanning mode, 2 by default.
     */
    public int mode;

    /**
     * Areas use relative coordinates from 0 to 1, so (0, 0, 1, 1) covers the whole image.
     */
    public ScanSettings() {
        decoderMask = ScannerSettings.locationHint;
        decoderMaskCopy = decoderMask;
        activeArea = new RectF(0, 0, 1, 1);
        scanArea = new RectF(0, 0, 1, 1);
        gridArea = new RectF(0, 0, 1, 1);
        mode = 2;
    }

    /**
     * Makes a new ScanSettings instance with the same values as the current one.
     */
    @Override
    public ScanSettings clone() {

        ScanSettings result = new ScanSettings();
        result.decoderMask = decoderMask;
        // Rectangles are copied by value into the new instance's own RectF objects, so changing
        // one copy leaves the other unchanged.
        result.activeArea.set(activeArea);
        result.scanArea.set(scanArea);
        result.decoderMaskCopy = decoderMaskCopy;
        result.gridArea.set(gridArea);
        result.mode = mode;
        return result;
    }

}
