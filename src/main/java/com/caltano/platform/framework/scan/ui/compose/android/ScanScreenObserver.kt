/*
 * This lifecycle observer's only real work is destroying its presenter. Every callback except
 * onDestroy only calls the default implementation.
 */
package com.caltano.platform.framework.scan.ui.compose.android

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.presenter.ContextualPresenter

/**
 * Destroys the bound [ContextualPresenter] when the lifecycle owner is destroyed.
 */
internal class ScanScreenObserver : DefaultLifecycleObserver {
    /**
     * This must be assigned before the owner is destroyed, because onDestroy reads it and an unset
     * lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var delegate: ContextualPresenter<*, *, *>

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
      delegate.destroy()
    }
}
