/*
 * Holds what ScanViewImpl's constructor reads directly through package-private fields: an optional
 * custom viewfinder, a camera result listener, and scan settings that start as the defaults.
 */
package engine;

import camera.control.CameraCallback;

public final class ScanConfig {
    AbstractViewfinder viewfinder = null;
    CameraCallback resultListener = null;
    app.view.ScanConfig settings = app.view.ScanConfig.createDefault();

    public static ScanConfig create() {
        ScanConfig config = new ScanConfig();
        return config;
    }

    public app.view.ScanConfig getSettings() {
        return settings;
    }

    public void setSettings(app.view.ScanConfig settings) {
        this.settings = settings;
    }
}
