/*
 * Computes the scan areas for the current orientation. In portrait, or with a null context, the
 * secondary config is used; in landscape, the primary one. Either is mapped through the scaling
 * matrix. When that config is absent, the area and point of interest are pushed into the native
 * engine settings as a restricted scan area, and the resulting areas are read back. ScanSettings
 * here is the imported app.view class, not the engine class of the same name.
 */
package engine;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import app.view.ScanSettings;
import com.scandit.recognition.Native;
import display.DisplayRotation;
import recognition.ScannerSettings;

public class ScanAreaCalculator {
    public static ScanSettings createScanArea(Context context, Matrix scaling, app.view.ScanConfig settings) {
        boolean reversed = context == null || DisplayRotation.isPortrait(context);

        final ScanSettings result;
        if (reversed && settings.getSecondaryConfig() !=null) {
            result = mapArea(scaling, settings.getSecondaryConfig());
        } else if (!reversed && settings.getPrimaryConfig() != null) {
            result = mapArea(scaling, settings.getPrimaryConfig());
        } else {
            result = buildRestrictedArea(reversed, scaling, settings);
        }

        // Block classification sets both decoder masks to the ignore value, whichever branch built
        // the result.
        if (settings.isSvmBlockClassification()) {
            result.decoderMaskCopy = result.decoderMask = ScannerSettings.locationIgnore;
        }
        return result;
    }

    private static ScanSettings mapArea(Matrix scaling, ScanSettings config) {
        ScanSettings result = new ScanSettings();
        // mapRect writes into the result's own rectangles, so the config's rectangles are not
        // modified.
        scaling.mapRect(result.gridArea, config.gridArea);
        scaling.mapRect(result.scanArea, config.scanArea);
        scaling.mapRect(result.activeArea, config.activeArea);
        result.decoderMask = config.decoderMask;
        result.decoderMaskCopy = config.decoderMaskCopy;
        return result;
    }

    private static ScanSettings buildRestrictedArea(boolean reversed,
                                                    Matrix scaling,
                                                    app.view.ScanConfig config) {
        PointF point = config.getPointOfInterest();

        // Index 0 is used in portrait and 1 in landscape; the same flag goes to the engine as 1 or
        // 0.
        RectF rect = reversed ? config.getScanArea(0) : config.getScanArea(1);

        RectF mappedRect = new RectF();
        scaling.mapRect(mappedRect, rect);

        // mapPoints transforms the array in place, so mappedCenter holds the scaled point of
        // interest afterwards.
        float[] mappedCenter = new float[]{point.x, point.y};
        scaling.mapPoints(mappedCenter);

        long pointId =
                Native.sc_point_f_make(mappedCenter[0], mappedCenter[1]);
        long polyId =
                Native.sc_rectangle_f_make(mappedRect.left, mappedRect.top, mappedRect.width(),
                        mappedRect.height());

        Native.sc_barcode_scanner_settings_set_restricted_scan_area(
                config.getEngine().getHandle(), polyId, pointId, reversed ? 1 : 0);

        // The native point and rectangle are needed only for the call above and are freed right
        // after it.
        Native.delete_ScPoint(pointId);
        Native.delete_ScRectangleF(polyId);

        ScanSettings result = new ScanSettings();
        ScannerSettings mBarcodeScannerSettings = config.getEngine();
        // The areas are read back from the engine settings after the restricted area was set, so
        // the result holds what the engine stored, not the locally mapped rectangle.
        result.scanArea = mBarcodeScannerSettings.getCodeLocationArea1d();
        result.activeArea = mBarcodeScannerSettings.getCodeLocationArea2d();
        result.gridArea = mBarcodeScannerSettings.getSearchArea();
        result.decoderMask = mBarcodeScannerSettings.getCodeLocationConstraint2d();
        result.decoderMaskCopy = mBarcodeScannerSettings.getCodeLocationConstraint1d();
        return result;
    }
}
