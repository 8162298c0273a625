/*
 * Bridges a product list presenter to an Android ViewModel and keeps the selected tag ids in
 * Compose state. The first attachScope call starts collecting the presenter's events into
 * selectedTags, then gives the presenter viewModelScope. onCleared disposes the presenter, while
 * dispose here does nothing, so the presenter's teardown follows the view model's lifecycle.
 */
package bridge.listproducts.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.listproducts.ProductListStateUpdates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import listitems.ListItemsState
import model2.PreviewProduct

public open class ProductsListViewModel<E : ProductListStateUpdates.ProductListEvent>(
    private val presenter: ProductListStateUpdates.ProductsListView<E>,
) : ViewModel(),
    ProductListStateUpdates.ProductsListView<E> by presenter {
    private var started = false
    public val selectedTags: MutableState<Set<String>> = mutableStateOf(emptySet())

    protected open fun updateStateFrom(event: E) {
        // Events without an update leave the tags untouched. An event with hasUpdate true but a
        // null listStateUpdate throws IllegalStateException.
        if (event.hasUpdate) {
            val newState = (event.listStateUpdate ?: error("Required value was null."))
            selectedTags.value =
                newState.applyToIdSet(selectedTags.value)
        }
    }

    /**
     * The scope argument is ignored: both the collector and the presenter run in viewModelScope.
     * Only the first call has any effect.
     */
    override fun attachScope(coroutineScope: CoroutineScope) {
        if (started) return
        started = true
        presenter.flow
            .onEach { updateStateFrom(it) }
            .launchIn(viewModelScope)
        presenter.attachScope(viewModelScope)
    }

    override fun showProducts(
        loading: Boolean,
        refreshing: Boolean,
        productSummary: PreviewProduct,
        tagCounts: ListItemsState,
        swiftlyImageDensity: String,
        swiftlyDeviceClass: String,
    ) {
        presenter.showProducts(loading, refreshing, productSummary, tagCounts, swiftlyImageDensity, swiftlyDeviceClass)
    }

    override fun onCleared() {
        presenter.dispose()
    }

    // The presenter is cleared together with this view model in onCleared.
    override fun dispose() {}
}
