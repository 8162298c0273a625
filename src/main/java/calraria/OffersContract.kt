package calraria

import app.core2.FlowSource
import app.core2.MergeStrategy
import app.model.ListItemData
import calraria.CalraRiaBridgeStorefront.ViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The flyer storefront's list states (app.offers3.OffersPresenter, the storefront's view model): the
 * storefront's names for CalraRiaBridgeStorefront's presenter, whose states it merges.
 */
interface OffersContract {

    /** The list cache's flyer calls (CalraRia). */
    interface Interactor : CalraRiaBridgeStorefront.Interactor

    interface Presenter : FlowSource<ViewState> {
        val state: SharedFlow<ViewState>
        override val flow: Flow<ViewState> get() = state
        override fun refresh() {}
        fun attachScope(viewCoroutineScope: CoroutineScope)
        fun release()
        fun showFlyer(flyerItem: ListItemData, swiftlyImageDensity: String, swiftlyDeviceClass: String)
        fun updateFlyer(visible: Boolean, flyerItem: ListItemData, swiftlyImageDensity: String, swiftlyDeviceClass: String)
    }

    interface Collector : MergeStrategy<ViewState>

    interface View : Collector

    companion object factory {
        /** The latest item state stands; a handled state leaves what came after it. */
        fun createView(): View = object : View {
            override fun merge(existing: ViewState?, next: ViewState) = next
            override fun unmerge(existing: ViewState, toUnmerge: ViewState) = existing
        }

        /** CalraRiaPresenter under the storefront's names. */
        fun createPresenter(interactor: Interactor): Presenter = object : Presenter {
            private val presenter = CalraRiaPresenter(interactor)
            override val state get() = presenter.getViewStates()
            override fun attachScope(viewCoroutineScope: CoroutineScope) = presenter.attach(viewCoroutineScope)
            override fun release() = presenter.detach()
            override fun showFlyer(flyerItem: ListItemData, swiftlyImageDensity: String, swiftlyDeviceClass: String) =
                presenter.checkItemStatus(flyerItem, swiftlyImageDensity, swiftlyDeviceClass)
            override fun updateFlyer(visible: Boolean, flyerItem: ListItemData, swiftlyImageDensity: String, swiftlyDeviceClass: String) =
                presenter.updateItemInList(visible, flyerItem, swiftlyImageDensity, swiftlyDeviceClass)
        }
    }
}

/** The flyer a storefront item belongs to: the storefront's items are the flyers themselves. */
internal val ListItemData.flyerId: String get() = itemId
