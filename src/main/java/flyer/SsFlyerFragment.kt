/*
 * Base store-search fragment that adds a flyer driven by SsFlyerViewModel. Injection runs in
 * onAttach, and onCreate subscribes to the view model's events on the main thread. When an event
 * has showFlyer set, the subclass hook runs first, and every event is then dispatched back into
 * the view model. A selected search marker is passed to the view model, and onDestroy drops the
 * subscription.
 */
package flyer

import android.content.Context
import android.os.Bundle
import android.view.View
import app.binding.IncludedContainerBinding
import app.session4.BaseApplication
import app.store2.StoreSearchMarker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.addTo
import store.flyer.StoreSearchFlyer.Event
import storedirectory.StoreDirectoryStrings
import storedirectory.StoreSearchFragment

abstract class SsFlyerFragment : StoreSearchFragment() {

    /**
     * onCreate reads this field first, so it must be assigned by then; Android calls onAttach,
     * where injection runs, before onCreate.
     */
    lateinit var flyerVm: SsFlyerViewModel
    private val disposables = CompositeDisposable()

    protected fun renderSSFlyer(event: Event) {
        if (event.showFlyer) {
            onFlyerDismissed()
        }
        flyerVm.dispatchEvent(event)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as BaseApplication).binder.toCallback(SsFlyerFragment::class)(this)
    }

    /**
     * Every time the info window binds, the secondary button gets its label and becomes visible,
     * and so does the footer divider.
     */
    override fun onInfoWindowBound(infoWindowBinding: IncludedContainerBinding) {
        infoWindowBinding.apply {
            detailPanel.secondaryButton.visibility = View.VISIBLE
            detailPanel.secondaryButton.text = getString(StoreDirectoryStrings.secondaryLabel)
            detailPanel.footerDivider.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flyerVm.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::renderSSFlyer)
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

    override fun onSearchMarkerSelected(searchMarker: StoreSearchMarker) {
        flyerVm.attachSearch(searchMarker)
    }

    protected abstract fun onFlyerDismissed()
}
