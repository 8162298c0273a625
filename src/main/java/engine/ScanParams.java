/*
 * Bundle of device, storage and settings data that ScanViewImpl's constructor fills and hands to
 * the engine thread; the context is held weakly so the bundle does not keep it alive.
 */
package engine;

import android.content.Context;

import app.camera.profiles.CameraProfile;

import java.io.File;
import java.lang.ref.WeakReference;

public class ScanParams {
    public String deviceName;
    public String deviceModel;
    public File storageDir;
    public String packageName;
    public String androidId;
    public app.view.ScanConfig settings = null;
    public boolean debugMode;
    public CameraProfile engine;
    public WeakReference<Context> contextRef = null;
}
