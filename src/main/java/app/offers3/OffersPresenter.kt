/*
 * A ViewModel that also implements the offers Presenter contract by forwarding each call and the
 * state flow to the wrapped presenter. The wrapped presenter's lifetime follows the ViewModel: it
 * gets viewModelScope at construction and is released when the ViewModel is cleared.
 */
package app.offers3

import androidx.lifecycle.viewModelScope
import app.model.ListItemData
import app.session4.BaseViewModel
import calraria.OffersContract
import kotlinx.coroutines.CoroutineScope
import calraria.CalraRiaBridgeStorefront
import kotlinx.coroutines.flow.SharedFlow

class OffersPresenter(
    collector: OffersContract.Collector, presenter: OffersContract.Presenter
) : BaseViewModel<CalraRiaBridgeStorefront.ViewState, OffersContract.Presenter, OffersContract.Collector>(
    collector, presenter
), OffersContract.Presenter {
    private val delegate = presenter

    init {
        // Ties the delegate's coroutine work to this ViewModel's scope, which is cancelled when
        // the ViewModel is cleared.
        presenter.attachScope(viewModelScope)
    }

    override fun onViewModelCleared() {
        delegate.release()
    }

    /**
     * Does nothing here, because the scope was already given to the delegate in init; calling it
     * on this object has no effect.
     */
    override fun attachScope(viewCoroutineScope: CoroutineScope) = Unit

    /**
     * Does nothing here; the delegate is released only through onViewModelCleared.
     */
    override fun release() = Unit

    override val state: SharedFlow<CalraRiaBridgeStorefront.ViewState>
        get() = delegate.state

    override fun showFlyer(
        flyerItem: ListItemData, swiftlyImageDensity: String, swiftlyDeviceClass: String
    ) {
        delegate.showFlyer(flyerItem, swiftlyImageDensity, swiftlyDeviceClass)
    }

    override fun updateFlyer(
        visible: Boolean,
        flyerItem: ListItemData,
        swiftlyImageDensity: String,
        swiftlyDeviceClass: String
    ) {
        delegate.updateFlyer(visible, flyerItem, swiftlyImageDensity, swiftlyDeviceClass)
    }
}
