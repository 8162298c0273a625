/*
 * Defines the contract a Fragment uses to drive a scanner view: initialize once with a key, then
 * resume and pause with the screen. The companion builds the only shown implementation, wiring the
 * callbacks for scanned codes, view creation and settings being applied.
 */
package com.caltano.framework.scandit.rx.android

import app.view.ScanListener
import app.view.ScanView

import androidx.fragment.app.Fragment

interface ScanditLifecycleMixin : ScanListener {
    fun initialize(scanditKey: String)

    fun resume()

    fun pause()

    fun isResumed(): Boolean

    companion object Factory {
        /**
         * Must be called once the fragment's view exists, because the implementation reads
         * viewLifecycleOwner in its constructor.
         */
        fun create(
                fragment: Fragment,
                onNewCodeScanned: (code: String, type: String) -> Unit,
                onBarcodePickerCreated: (ScanView) -> Unit,
                onScanSettingsApplied: (Boolean) -> Unit
        ): ScanditLifecycleMixin =
                ScanditLifecycleMixinImpl(fragment, onNewCodeScanned, onBarcodePickerCreated, onScanSettingsApplied)
    }
}
