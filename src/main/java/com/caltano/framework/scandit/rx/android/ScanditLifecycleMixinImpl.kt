package com.caltano.framework.scandit.rx.android

import app.view.a_2
import app.view.i_2
import app.view.j_2
import app.view.k_2

import android.graphics.RectF

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import barcode3.BarcodeFormatMapper

internal class ScanditLifecycleMixinImpl(
        private val fragment: Fragment,
        private val onNewCodeScanned: (code: String, type: String) -> Unit,
        private val onBarcodePickerCreated: (a_2) -> Unit,
        private val onScanSettingsApplied: (Boolean) -> Unit
) :
        ScanditLifecycleMixin {

    private var resumed: Boolean = false
    private var barcodePicker: a_2? = null

    /**
     * Resume and pause follow the fragment's lifecycle; destroy drops the picker and the resumed
     * flag.
     */
    init {
        fragment.t1().e().a(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun clearResources() {
                // With the picker gone, the next startScanning builds a fresh one.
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

    private fun startScanning(settings: j_2, onScanSettingsApplied: Runnable) {
        settings.x(0)
        settings.D(0.4f)
        settings.C(0.5f, 0.25f)
        settings.w(1, RectF(0.05f, 0.1f, 0.95f, 0.4f))
        // The picker is created once and reused; later calls only apply new settings to it.
        if (barcodePicker == null) {
            val view = a_2(fragment.G0())
            view.setAutoFocusOnTapEnabled(true)
            view.overlayView.e(0.9f, 0.2f, 0.9f, 0.2f)
            onBarcodePickerCreated(view)
            view.setOnScanListener(this)
            barcodePicker = view
        }

        // Settings are applied whether the picker was just created or already existed.
        barcodePicker?.c(settings, onScanSettingsApplied)
        barcodePicker?.h()
    }

    override fun C(scanResults: i_2?) {
        // Only the first barcode is reported; the results are cleared before the callback runs.
        barcodePicker?.f()
        val barcode = scanResults?.a()?.firstOrNull()
        scanResults?.clear()

        barcode?.let {
            onNewCodeScanned(it.d(), BarcodeFormatMapper.toFormatName(it.g()))
        }
    }

    override fun pause() {
        barcodePicker?.f()
        resumed = false
    }

    override fun initialize(scanditKey: String) {
        k_2.c(scanditKey)
        val settings = j_2.b()
        intArrayOf(ud.a_2.f,
                ud.a_2.g,
                ud.a_2.h,
                ud.a_2.s,
                ud.a_2.q,
                ud.a_2.n,
                ud.a_2.j,
                ud.a_2.i,
                ud.a_2.w
        ).forEach {
            settings.E(it, true)
        }
        startScanning(settings, Runnable { notifyScanSettingsApplied() })
    }

    private fun notifyScanSettingsApplied() {
        onScanSettingsApplied(!fragment.z1())
    }

    override fun resume() {
        // Set even when no picker exists yet, so isResumed reflects lifecycle events, not picker
        // state.
        resumed = true
        barcodePicker?.g()
    }

    override fun isResumed(): Boolean {
        return resumed
    }
}
