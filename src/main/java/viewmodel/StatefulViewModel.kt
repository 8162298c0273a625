package viewmodel

import androidx.lifecycle.ViewModel
import app.composables.TypeHolder

abstract class StatefulViewModel<E, P, L: TypeHolder<E, P>>: ViewModel(), TypeHolder<E, P>{

    private val lazyState: Lazy<L> = lazy { createState() }

    /** Makes the state that getState returns; called once, on the first getState. */
    protected abstract fun createState(): L

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Reading the Lazy creates the state on first access and reuses it afterwards.
     */
    protected fun getState(): L {
        return lazyState.value
    }

}
