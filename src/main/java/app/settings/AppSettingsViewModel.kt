/*
 * Adapts a presenter for Compose: it forwards AppSettingsView calls to the presenter, subscribes
 * once to the presenter's observe() stream on the main thread, and copies each emitted state into
 * the holders the screen reads. The subscription is disposed in onCleared.
 */
package app.settings

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.compose.RecompositionWrapper
import app.settings.AppSettings.BiometricsDetails
import app.settings.AppSettings.ShowExternalData
import androidx.compose.runtime.neverEqualPolicy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.addTo

class AppSettingsViewModel(
    private val presenter: AppSettings.AppSettingsView
) : ViewModel(), AppSettings.AppSettingsView by presenter {

    private val disposables = CompositeDisposable()
    /**
     * Set on the first onResume, so later calls, made on every screen composition, return without
     * subscribing again.
     */
    private var started: Boolean = false

    /**
     * neverEqualPolicy notifies readers on every assignment, even of an equal value, so each
     * emission delivers a freshly wrapped event.
     */
    val pendingEvent = mutableStateOf<RecompositionWrapper<ShowExternalData>?>(null, neverEqualPolicy())
    val dialogType = mutableStateOf<BiometricsDetails?>(null)
    val biometricsAvailable = mutableStateOf<Boolean?>(null)
    val biometricsEnabled = mutableStateOf<Boolean?>(null)

    override fun onResume() {
        if (started) return
        started = true

        observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                pendingEvent.value = it.showExternalData?.let { externalDataType ->
                    RecompositionWrapper(ShowExternalData(externalDataType.type))
                }
                dialogType.value = it.showBiometricsDataDetails
                // Each flag is written only when its check holds, so if neither check in a pair
                // holds, the previous value stays.
                if (it.biometricsShown()) biometricsAvailable.value = true
                if (it.biometricsHidden()) biometricsAvailable.value = false
                if (it.biometricsEnabled()) biometricsEnabled.value = true
                if (it.biometricsDisabled()) biometricsEnabled.value = false
            }
            .addTo(disposables)

        presenter.onResume()
    }

    override fun clear() = Unit

    override fun onCleared() {
        disposables.dispose()
    }
}
