package com.caltano.framework.scandit.rx.android

import app.view.a_2
import app.view.d_2

import androidx.fragment.app.Fragment

interface ScanditLifecycleMixin : d_2 {
    fun initialize(scanditKey: String)

    fun resume()

    fun pause()

    fun isResumed(): Boolean

    /**
     * Callers see only the interface; construction already registers a lifecycle observer on the
     * fragment.
     */
    companion object Factory {
        fun create(
                fragment: Fragment,
                onNewCodeScanned: (code: String, type: String) -> Unit,
                onBarcodePickerCreated: (a_2) -> Unit,
                onScanSettingsApplied: (Boolean) -> Unit
        ): ScanditLifecycleMixin =
                ScanditLifecycleMixinImpl(fragment, onNewCodeScanned, onBarcodePickerCreated, onScanSettingsApplied)
    }
}
