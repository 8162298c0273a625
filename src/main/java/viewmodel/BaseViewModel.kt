/*
 * View model that forwards each event to its lazily made state, which acts as paged content and
 * event listener; launchInViewModelScope runs this in viewModelScope.
 */
package viewmodel

import androidx.lifecycle.viewModelScope
import app.composables.PagedContent
import app.deeplink.EventListener
import kotlinx.coroutines.CoroutineScope

abstract class BaseViewModel<E : Any, P : EventListener<out E>, L: PagedContent<E, P>>: StatefulViewModel<E, P, L>(),
    PagedContent<E, P>, EventListener<E> {

    override fun onEvent(coroutineScope: CoroutineScope) {
        getState().onEvent(coroutineScope)
    }

    fun launchInViewModelScope() {
        onEvent(viewModelScope)
    }

}
