package app.view;

import android.content.Context;
import android.os.Build;
import android.widget.RelativeLayout;
import engine.ScanController;
import textrecognition.OverlayListener;

/**
 * A view that forwards all scanning calls to the engine's view implementation.
 */
public class ScanView extends RelativeLayout implements ScanController {

    /**
     * Every ScanController call is forwarded to this object, which the constructor creates.
     */
    ScanController delegate;

    /**
     * Constructor using the default settings.
     *
     * @param context The application context.
     */
    public ScanView(Context context) {
        this(context, ScanConfig.createDefault());
    }

    /**
     * Checks whether the current device is supported by the library.
     *
     * @return False for a fixed list of device models, true otherwise.
     */
    public static boolean isDeviceSupported() {
        // Models are compared exactly, except GT-S6102, which also matches any model name that
        // starts with it.
        String model = Build.MODEL;
        if (model.equals("GT-P1000")
                || model.equals("GT-P1010")
                || model.equals("GT-S5360")
                || model.equals("GT-S5830")
                || model.equals("GT-S5830i")
                || model.startsWith("GT-S6102")
                || model.equals("YP-G70")
                || model.equals("MT27i")) {

            return false;
        }

        return true;
    }

    /**
     * Constructor.
     *
     * @param context  The application context.
     * @param settings Structure containing the scan settings.
     */
    public ScanView(Context context, ScanConfig settings) {
        super(context);
        // The app-level settings are copied into a new engine configuration before the
        // implementation is built, and this view is passed to the implementation too.
        engine.ScanConfig delegateSettings = engine.ScanConfig.create();
        delegateSettings.setSettings(settings);

        delegate = new engine.ScanViewImpl(context, delegateSettings, this);
    }

    /**
     * Sets whether the view should focus on a particular region when
     * the screen is tapped.
     *
     * @param autoFocusOnTapEnabled True to focus on the tapped region.
     */
    @Override
    public void setAutoFocusOnTapEnabled(boolean autoFocusOnTapEnabled) {
        delegate.setAutoFocusOnTapEnabled(autoFocusOnTapEnabled);
    }

    /**
     * Sets the listener that receives the license validation results.
     *
     * @param listener The listener that will receive the license validation results.
     */
    @Override
    public void setLicenseValidationListener(LicenseValidationListener listener) {
        delegate.setLicenseValidationListener(listener);
    }

    /**
     * Sets the listener that receives the scan results.
     *
     * @param listener The listener that will receive the scan results.
     */
    @Override
    public void setOnScanListener(ScanListener listener) {
        delegate.setOnScanListener(listener);
    }

    /**
     * Sets whether pinch-to-zoom is enabled.
     *
     * @param pinchToZoomEnabled True to enable pinch-to-zoom.
     */
    @Override
    public void setPinchToZoomEnabled(boolean pinchToZoomEnabled) {
        delegate.setPinchToZoomEnabled(pinchToZoomEnabled);
    }

    /**
     * Sets the listener that handles frame processing.
     *
     * @param delegate The delegate that will handle frame processing.
     */
    @Override
    public void setProcessFrameListener(ProcessFrameListener delegate) {
        // The parameter shadows the field, so this.delegate names the field.
        this.delegate.setProcessFrameListener(delegate);
    }

    /**
     * Sets the listener that receives property change notifications.
     *
     * @param listener The listener that will receive the property change notifications.
     */
    @Override
    public void setPropertyChangeListener(ParameterListener listener) {
        delegate.setPropertyChangeListener(listener);
    }

    /**
     * Sets the listener that receives text recognition notifications.
     *
     * @param listener The listener that will receive the notifications about recognized text.
     */
    @Override
    public void setTextRecognitionListener(OverlayListener listener) {
        delegate.setTextRecognitionListener(listener);
    }

    @Override
    public void pauseScanning(Runnable onFinished) {
        delegate.pauseScanning(onFinished);
    }

    @Override
    public void startScanning(boolean clearResultsOnResume, Runnable onFinished) {
        delegate.startScanning(clearResultsOnResume, onFinished);
    }

    @Override
    public void stopScanning(Runnable onTeardown) {
        delegate.stopScanning(onTeardown);
    }

    @Override
    public void updateSettings(ScanConfig settings, Runnable onFinished) {
        // Unlike the constructor, this forwards the settings as given, without converting them to
        // the engine configuration.
        delegate.updateSettings(settings, onFinished);
    }

    @Override
    public ScanOverlayView getOverlayView() {
        return delegate.getOverlayView();
    }

    /**
     * Same as pauseScanning with no completion callback.
     */
    public void pauseScanningDefault() {
        delegate.pauseScanning(null);
    }

    /**
     * Starts without clearing earlier results and with no completion callback.
     */
    public void startScanningDefault() {
        delegate.startScanning(false, null);
    }

    /**
     * Same as stopScanning with no teardown callback.
     */
    public void stopScanningDefault() {
        delegate.stopScanning(null);
    }
}
