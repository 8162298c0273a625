package engine;

import app.view.LicenseValidationListener;
import app.view.ParameterListener;
import app.view.ProcessFrameListener;
import app.view.ScanListener;
import app.view.ScanOverlayView;
import textrecognition.OverlayListener;

/**
 * Interface for scanner controller.
 */
public interface ScanController {
    /**
     * Starts ScanView scanning.
     * @param setCamera flag that is passed on to the engine thread together with the callback
     * @param callback runnable that will be passed to the camera as callback
     */
    void startScanning(boolean setCamera, Runnable callback);

    /**
     * Pauses live scanning until it is resumed again through startScanning().
     * @param callback runnable containing code that will be executed once the processing is paused.
     */
    void pauseScanning(Runnable callback);

    /**
     * Stops ScanView scanning.
     * @param callback runnable containing code that will be executed once the processing is stopped
     */
    void stopScanning(Runnable callback);

    /**
     * Turn pinch to zoom on or off.
     *
     * @param enabled boolean flag to enable or disable pinch to zoom
     */
    void setPinchToZoomEnabled(boolean enabled);

    /**
     * Turn auto focus on tap on or off.
     *
     * @param enabled boolean flag to enable or disable autofocus on tap
     */
    void setAutoFocusOnTapEnabled(boolean enabled);

    /**
     * Updates all settings of the ScanView.
     * @param settings the new settings for the ScanView
     * @param callback runnable containing code that will be executed once the new settings are applied
     */
    void updateSettings(app.view.ScanConfig settings, Runnable callback);

    /**
     * Sets a listener to receive the result of the license validation.
     *
     * @param listener the listener
     */
    void setLicenseValidationListener(LicenseValidationListener listener);

    /**
     * Sets a listener to get notified of new scanned codes.
     * @param listener the listener
     */
    void setOnScanListener(ScanListener listener);

    /**
     * Sets a listener to receive the processed video frames.
     * @param listener the listener
     */
    void setProcessFrameListener(ProcessFrameListener listener);

    /**
     * Sets a listener to get notified about property changes.
     * @param listener the listener
     */
    void setPropertyChangeListener(ParameterListener listener);

    /**
     * Sets a listener to get notified about text recognition.
     * @param listener the listener
     */
    void setTextRecognitionListener(OverlayListener listener);

    /**
     * Returns the overlay view drawn on top of the camera preview.
     * @return the overlay view
     */
    ScanOverlayView getOverlayView();
}
