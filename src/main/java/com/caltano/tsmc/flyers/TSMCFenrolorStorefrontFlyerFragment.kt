/*
 * Shows a single Fenrolor storefront flyer. Its run id, publication id and publication URL come
 * from navigation arguments and are exposed as lead, subtitle and footer. While the fragment is
 * started, it subscribes to the view model's event stream on the main thread and passes each event
 * back to the view model through render. Stopping the fragment clears the view model and drops the
 * subscription.
 */
package com.caltano.tsmc.flyers

import android.content.Context
import com.caltano.tsmc.platform.navigation.ExternalEventDispatcher
import app.navigation.NavigationIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.addTo
import sysnify.com.luckyrelationshop.R

class TSMCFenrolorStorefrontFlyerFragment : MireTecFragment() {

    val vm: FlyerPresenterWrapper by viewModel()

    private val navigator: ExternalEventDispatcher by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    /**
     * Assigned in onAttach, so reading screenName before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _screenName : String

    private val disposables = CompositeDisposable()

    /**
     * Parsed once, on first access. requireArguments throws if the fragment has no arguments, so
     * lead, subtitle and footer must not be read before arguments are set.
     */
    private val flyerArguments: TSMCFenrolorStorefrontFlyerFragmentArgs by lazy(LazyThreadSafetyMode.NONE) {
        TSMCFenrolorStorefrontFlyerFragmentArgs.fromBundle(requireArguments())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _screenName = getString(R.string.swiftly_flyers_fenrolor_flyer_item_screen_name)
    }

    override val lead: String get() = flyerArguments.flyerRunId
    override val subtitle: String get() = flyerArguments.publicationId
    override val footer: String get() = flyerArguments.publicationUrl

    override fun onStart() {
        super.onStart()
        // The subscription is added to disposables, which onStop handles before calling super.
        vm.eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render)
            .addTo(disposables)

        vm.onResume()
        navigator.dispatch(NavigationIntent.NoneIntent)
    }

    override fun onStop() {
        // The view model is cleared first, while the subscription is still active, and the
        // subscription is disposed after that.
        vm.clear()
        disposables.clear()
        super.onStop()
    }

    internal fun render(event: FenrolorStoreFrontFlyer.Event) = vm.dispatchEvent(event)

    override val screenName: String get() = _screenName

}
