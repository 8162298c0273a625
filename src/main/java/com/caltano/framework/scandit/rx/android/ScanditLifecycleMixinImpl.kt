/*
 * Ties a scanner view to a Fragment's view lifecycle. Construction registers an observer, so
 * resume and pause follow the view's ON_RESUME and ON_PAUSE events, and ON_DESTROY drops the view.
 * initialize enables the symbologies, then creates the view on first use and starts scanning. Each
 * scan pauses the view and reports only the first result, so the host must call resume to scan
 * again.
 */
package com.caltano.framework.scandit.rx.android

import app.view.ScanConfig
import app.view.ScanResults
import app.view.ScanView
import app.view.SdkInfo

import android.graphics.RectF

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import barcode3.BarcodeFormatMapper
import recognition.Barcode

internal class ScanditLifecycleMixinImpl(
        private val fragment: Fragment,
        private val onNewCodeScanned: (code: String, type: String) -> Unit,
        private val onBarcodePickerCreated: (ScanView) -> Unit,
        private val onScanSettingsApplied: (Boolean) -> Unit
) :
        ScanditLifecycleMixin {

    /**
     * Set by resume() and cleared by pause() or view destruction; the scanner's own state is not
     * consulted.
     */
    private var resumed: Boolean = false
    private var barcodePicker: ScanView? = null

    /**
     * viewLifecycleOwner throws if the fragment has no view, so construction fails before
     * onCreateView or after onDestroyView.
     */
    init {
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun clearResources() {
                // Releasing the view here means the next initialize builds a fresh ScanView for
                // the new fragment view.
                barcodePicker = null
                resumed = false
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun connectListener() {
                resume()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun disconnectListener() {
                pause()
            }
        })
    }

    /**
     * Applies the fixed scan-area geometry to every settings object, then reuses an existing view
     * or creates one.
     */
    private fun startScanning(settings: ScanConfig, onScanSettingsApplied: Runnable) {
        settings.setZoomTarget(0)
        settings.setScanAreaHeight(0.4f)
        settings.setCenterPosition(0.5f, 0.25f)
        settings.setActiveScanningArea(1, RectF(0.05f, 0.1f, 0.95f, 0.4f))
        // The view is created only once per fragment view; later calls just push new settings to
        // it.
        if (barcodePicker == null) {
            val view = ScanView(fragment.requireContext())
            view.setAutoFocusOnTapEnabled(true)
            view.overlayView.setScanAreaRect(0.9f, 0.2f, 0.9f, 0.2f)
            // The host gets the view before this listener is attached and scanning starts.
            onBarcodePickerCreated(view)
            view.setOnScanListener(this)
            barcodePicker = view
        }

        // The Runnable fires when the view has applied the settings, which triggers
        // notifyScanSettingsApplied.
        barcodePicker?.updateSettings(settings, onScanSettingsApplied)
        barcodePicker?.startScanningDefault()
    }

    /**
     * Scanning pauses before results are read, so only one code is reported per scan until
     * resume() is called.
     */
    override fun onScan(scanResults: ScanResults?) {
        barcodePicker?.pauseScanningDefault()
        val barcode = scanResults?.results?.firstOrNull()
        // Results are cleared after the first barcode is copied out; null or empty results report
        // nothing.
        scanResults?.clear()

        barcode?.let {
            onNewCodeScanned(it.text, BarcodeFormatMapper.toFormatName(it.symbology))
        }
    }

    override fun pause() {
        barcodePicker?.pauseScanningDefault()
        resumed = false
    }

    /**
     * Sets the SDK key first, then enables nine symbologies on a default config before scanning
     * starts.
     */
    override fun initialize(scanditKey: String) {
        SdkInfo.setSdkVersion(scanditKey)
        val settings = ScanConfig.createDefault()
        intArrayOf(Barcode.symbologyEan13,
                Barcode.symbologyEan8,
                Barcode.symbologyUpca,
                Barcode.symbologyUpce,
                Barcode.symbologyCode39,
                Barcode.symbologyCode128,
                Barcode.symbologyQr,
                Barcode.symbologyMicroQr,
                Barcode.symbologyDataMatrix
        ).forEach {
            settings.setSymbologyEnabled(it, true)
        }
        startScanning(settings, Runnable { notifyScanSettingsApplied() })
    }

    private fun notifyScanSettingsApplied() {
        // Reports false if the fragment has been detached by the time the settings are applied.
        onScanSettingsApplied(!fragment.isDetached)
    }

    /**
     * Sets the flag even when no view exists yet; scanning then starts only when initialize
     * creates the view.
     */
    override fun resume() {
        resumed = true
        barcodePicker?.startScanningDefault()
    }

    override fun isResumed(): Boolean {
        return resumed
    }
}
