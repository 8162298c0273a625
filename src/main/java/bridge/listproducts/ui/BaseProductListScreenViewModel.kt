/*
 * Wraps a product search presenter in a list-screen view model and turns its events into outgoing
 * data requests. After attachScope runs, each event from the presenter's flow is reset, and any
 * non-null request it yields is emitted on a shared flow that the UI reads through getEventFlow.
 */
package bridge.listproducts.ui

import androidx.lifecycle.viewModelScope
import app.list.viewmodel.ListScreenViewModel
import app.listproducts.ShoppingListContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

public open class BaseProductListScreenViewModel<E : ShoppingListContract.ListEvent>(
    private val presenter: ShoppingListContract.ProductSearchPresenter<E>,
) : ListScreenViewModel<E>(presenter),
    ShoppingListContract.ProductSearchPresenter<E> by presenter {
    /**
     * Stops repeated attachScope calls from adding a second collector. super.attachScope still
     * runs every time because it comes before this check.
     */
    private var started = false
    private val eventFlow = MutableSharedFlow<ShoppingListContract.ExternalDataRequest>()

    private fun updateState(event: E) {
        event.reset()?.let { req ->
            viewModelScope.launch {
                eventFlow.emit(req)
            }
        }
    }

    override fun attachScope(coroutineScope: CoroutineScope) {
        super.attachScope(coroutineScope)
        if (started) return
        started = true
        presenter.flow
            .onEach { updateState(it) }
            .launchIn(viewModelScope)
    }

    public fun getEventFlow(): SharedFlow<ShoppingListContract.ExternalDataRequest> = eventFlow.asSharedFlow()
}
