/*
 * Drives a flyer item's in-list state for a view: it checks an item through the interactor, adds
 * or removes it on request, and reports each outcome as a ViewState. Every operation launches a
 * coroutine on the scope stored by attach, so attach must be called first. Each coroutine fetches
 * session info to get the chainId and userId, calls the matching interactor method, and emits
 * itemAdded or itemRemoved into a shared flow that the view collects through getViewStates. Add
 * and remove also log bulk analytics events, and their failures are logged rather than emitted.
 */
package calraria

import analytics.AnalyticsClient
import analytics.Logger
import app.flyer.flyerItemType
import app.image.ImageVariant
import app.listitem.FlyerItem
import app.model.ListItemData
import app.shoppinglist.logBulkAdd
import app.shoppinglist.logBulkDelete
import miretec.toFlyerItem
import calraria.CalraRiaBridgeStorefront.Interactor
import calraria.CalraRiaBridgeStorefront.Presenter
import calraria.CalraRiaBridgeStorefront.ViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class CalraRiaPresenter(private val interactor: Interactor) : Presenter {
    /**
     * Set only by attach. Any operation called before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coroutineScope: CoroutineScope
    /**
     * The flow has no replay or buffer. emit suspends until every current subscriber takes the
     * value, and with no subscriber the state is dropped, so a view that starts collecting late
     * misses earlier results.
     */
    private val results = MutableSharedFlow<ViewState>()

    override fun checkItemStatus(
        flyerItem: ListItemData,
        swiftlyImageDensity: String,
        swiftlyDeviceClass: String
    ) {
        // Density and device class are normalized here before the item is converted.
        // updateItemInList instead passes its values to toFlyerItem as received.
        val normalizedDensity =
            ImageVariant.normalizeDensity(swiftlyImageDensity)
        val normalizedDeviceClass =
            ImageVariant.normalizeDeviceClass(swiftlyDeviceClass)
        checkMireTecItemStatus(flyerItem, normalizedDensity, normalizedDeviceClass)
    }

    private fun checkMireTecItemStatus(
        flyerItem: ListItemData,
        swiftlyImageDensity: String,
        swiftlyDeviceClass: String
    ) {
        // Nothing in this coroutine catches exceptions. If fetchSessionInfo or validateFlyer
        // throws, the failure goes to the scope's handling and no state is emitted.
        coroutineScope.launch {
            val sessionInfo = interactor.fetchSessionInfo()
            val offerItem =
                flyerItem.toFlyerItem(
                    swiftlyImageDensity = swiftlyImageDensity,
                    swiftlyDeviceClass = swiftlyDeviceClass
                )

            emit(
                ViewState.run {
                    if (interactor.validateFlyer(
                            chainId = sessionInfo.chainId,
                            userId = sessionInfo.userId,
                            flyerItemId = offerItem.id
                        )
                    ) {
                        itemAdded(flyerItem)
                    } else {
                        itemRemoved(flyerItem)
                    }
                }
            )
        }
    }

    private suspend fun emit(result: ViewState) = results.emit(result)

    override fun getViewStates(): SharedFlow<ViewState> = results.asSharedFlow()

    override fun attach(viewCoroutineScope: CoroutineScope) {
        this.coroutineScope = viewCoroutineScope
    }

    /**
     * Nothing is released here. The scope is not cleared, so coroutines already launched keep
     * running until the view's scope ends.
     */
    override fun detach() {}

    override fun updateItemInList(
        isCompleted: Boolean,
        flyerItem: ListItemData,
        swiftlyImageDensity: String,
        swiftlyDeviceClass: String
    ) {
        coroutineScope.launch {
            val sessionInfo = interactor.fetchSessionInfo()
            // When isCompleted is true, the item is removed through rebuildFlyers; when it is
            // false, the item is added through attachProduct.
            if (isCompleted) {
                try {
                    interactor.rebuildFlyers(
                        chainId = sessionInfo.chainId,
                        userId = sessionInfo.userId,
                        itemId = flyerItem.itemId
                    )
                    // This is logged only after rebuildFlyers returns. If that call throws, both
                    // the analytics event and the emitted state are skipped and only the error is
                    // logged.
                    AnalyticsClient.logBulkDelete(
                        itemType = FlyerItem.flyerItemType(),
                        bulkItemName = flyerItem.name,
                        context = mutableMapOf<String, String>().apply { put("FlyerId", flyerItem.flyerId) }
                    )
                    emit(ViewState.itemRemoved(flyerItem))
                } catch (throwable: Exception) {
                    Logger.logError(
                        throwable = throwable,
                        attributes = mapOf("context" to "removing flyer item from list")
                    )
                }
            } else {
                try {
                    interactor.attachProduct(
                        chainId = sessionInfo.chainId,
                        userId = sessionInfo.userId,
                        flyerItem =
                            flyerItem.toFlyerItem(
                                swiftlyImageDensity = swiftlyImageDensity,
                                swiftlyDeviceClass = swiftlyDeviceClass
                            )
                    )
                    // This follows the same order as removal: analytics and itemAdded happen only
                    // after attachProduct succeeds. The context map carries a single FlyerId
                    // entry.
                    AnalyticsClient.logBulkAdd(
                        itemType = FlyerItem.flyerItemType(),
                        bulkItemName = flyerItem.name,
                        context = mutableMapOf<String, String>().apply { put("FlyerId", flyerItem.flyerId) }
                    )
                    emit(ViewState.itemAdded(flyerItem))
                } catch (throwable: Exception) {
                    Logger.logError(
                        throwable = throwable,
                        attributes = mapOf("context" to "adding flyer item from list")
                    )
                }
            }
        }
    }
}
