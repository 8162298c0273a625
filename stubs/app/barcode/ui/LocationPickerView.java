// Stand-in for the scanner SDK's picker view that only highlights code locations (not served by any registry): the barcode picker view,
// chosen by the "location_highlighting_only" setting.
package app.barcode.ui;

import android.content.Context;

import app.camera.profiles.CameraProfile;
import app.view.ScanConfig;
import engine.EngineThread;

public class LocationPickerView extends BarcodePickerView {
    public LocationPickerView(Context context, EngineThread engine, CameraProfile profile, boolean compact, ScanConfig config) {
        super(context, engine, profile, compact, config);
    }
}
