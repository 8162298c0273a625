/*
 * A base view model whose destroy runs the same cleanup as the framework's clearing, and which
 * drops the Context it holds after the superclass cleanup.
 */
package app.presenter

import android.annotation.SuppressLint
import android.content.Context
import app.composables.PagedContent
import app.deeplink.EventListener
import viewmodel.SimpleViewModel

abstract class ContextualPresenter<E : Any, P : EventListener<out E>, L : PagedContent<E, P>> :
    SimpleViewModel<E, P, L>() {

    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null

    fun destroy() = onCleared()

    override fun onCleared() {
        super.onCleared()
        this.context = null
    }
}
