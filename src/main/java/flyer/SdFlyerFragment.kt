/*
 * Base store-directory fragment that adds a flyer driven by SdFlyerViewModel. Injection runs in
 * onAttach, and onCreate subscribes to the view model's events on the main thread. When an event
 * has showFlyer set, the subclass hook runs first, and every event is then dispatched back into
 * the view model. onDestroy drops the subscription.
 */
package flyer

import android.content.Context
import android.os.Bundle
import android.view.View
import app.binding.StoreDirectoryBinding
import app.session4.BaseApplication
import app.store2.StoreWithAmenities
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.addTo
import store.flyer.StoreDetailFlyer.Event
import storedirectory.StoreDirectoryFragment
import storedirectory.StoreDirectoryStrings

abstract class SdFlyerFragment : StoreDirectoryFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as BaseApplication).binder.toCallback(SdFlyerFragment::class)(this)
    }

    /**
     * onCreate reads this field first, so it must be assigned by then; Android calls onAttach,
     * where injection runs, before onCreate.
     */
    lateinit var flyerVm: SdFlyerViewModel
    private val disposables = CompositeDisposable()

    override fun onBindingReady(binding: StoreDirectoryBinding) {

        binding.apply {
            secondaryButton.text = getString(StoreDirectoryStrings.secondaryLabel)
            secondaryButton.visibility = View.VISIBLE
        }
    }

    protected abstract fun onFlyerDismissed()

    protected fun renderSDFlyer(event: Event) {
        if (event.showFlyer) {
            onFlyerDismissed()
        }
        flyerVm.dispatchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flyerVm.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::renderSDFlyer)
                .addTo(disposables)
    }

    /**
     * Clearing disposes the subscription made in onCreate, so no later event reaches the destroyed
     * fragment.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * The loaded store is handed to the view model.
     */
    override fun onStoreLoaded(store: StoreWithAmenities) {
        flyerVm.attachStore(store)
    }
}
