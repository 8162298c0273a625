package app.settings

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.compose.RecompositionWrapper
import app.settings.AppSettings.BiometricsDetails
import app.settings.AppSettings.ExternalDataType
import q0.f3_2
import rx.addTo

class AppSettingsViewModel(
    private val presenter: AppSettings.AppSettingsView
) : ViewModel(), AppSettings.AppSettingsView by presenter {

    private val disposables = ty.a_2()
    private var started: Boolean = false

    val pendingEvent = mutableStateOf<RecompositionWrapper<ExternalDataType>?>(null, f3_2.l())
    val dialogType = mutableStateOf<BiometricsDetails?>(null)
    val biometricsAvailable = mutableStateOf<Boolean?>(null)
    val biometricsEnabled = mutableStateOf<Boolean?>(null)

    override fun onReady() {
        // The screen calls this on every recomposition. Without this guard, each call would add a
        // subscription and repeat presenter.onReady.
        if (started) return
        started = true

        observe()
            .observeOn(sy.a_2.a())
            .subscribe {
                // A fresh wrapper per emission lets an identical type still be consumed again.
                // Null clears the event.
                pendingEvent.value = it.showExternalData?.let { externalDataType ->
                    RecompositionWrapper(ExternalDataType(externalDataType.type))
                }
                dialogType.value = it.showBiometricsDataDetails
                // Flags only set values. An emission with neither flag keeps the previous value,
                // and if both are set, the later line wins.
                if (it.biometricsShown) biometricsAvailable.value = true
                if (it.biometricsHidden) biometricsAvailable.value = false
                if (it.biometricsEnabled) biometricsEnabled.value = true
                if (it.biometricsDisabled) biometricsEnabled.value = false
            }
            .addTo(disposables)

        presenter.onReady()
    }

    override fun clear() = Unit

    override fun onCleared() {
        // The subscription ends only here, not in clear.
        disposables.d()
    }
}
