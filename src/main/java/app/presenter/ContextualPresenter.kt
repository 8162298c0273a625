package app.presenter

import android.annotation.SuppressLint
import android.content.Context
import viewmodel.SimpleViewModel

abstract class ContextualPresenter<E, P, L> :
    SimpleViewModel<E, P, L>() {

    /**
     * Clearing the reference in onCleared keeps it from outliving the view model.
     */
    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null

    override fun onCleared() {
        super.onCleared()
        this.context = null
    }
}
