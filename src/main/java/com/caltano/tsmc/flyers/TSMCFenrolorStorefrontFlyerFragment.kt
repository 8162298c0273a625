package com.caltano.tsmc.flyers

import android.content.Context
import com.caltano.tsmc.platform.navigation.ExternalEventDispatcher
import app.navigation.NavigationIntent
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
     * Set in onAttach. Calling getScreenName before attach throws, because a lateinit property
     * cannot be read before it is assigned.
     */
    private lateinit var _screenName : String

    private val disposables = ty.a_2()

    /**
     * Parsed from the arguments once, on first access. requireArguments throws if the fragment has
     * no argument bundle.
     */
    private val flyerArguments: FenrolorStorefrontFlyerFragmentArgs by lazy(LazyThreadSafetyMode.NONE) {
        FenrolorStorefrontFlyerFragmentArgs.fromBundle(requireArguments())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _screenName = getString(R.string.swiftly_flyers_fenrolor_flyer_item_screen_name)
    }

    override val lead: String get() = flyerArguments.flyerRunId
    override val subtitle: String get() = flyerArguments.publicationId
    override val footer: String get() = flyerArguments.publicationUrl

    override fun m2() {
        super.m2()
        // The subscription is added to disposables, which n2 handles before calling super.
        vm.eventObservable()
            .observeOn(sy.a_2.a())
            .subscribe(::render)
            .addTo(disposables)

        vm.onResume()
        navigator.dispatch(NavigationIntent.NoneIntent)
    }

    override fun n2() {
        vm.clear()
        disposables.d()
        super.n2()
    }

    internal fun render(event: FenrolorStoreFrontFlyer.Event) = vm.dispatchEvent(event)

    override fun getScreenName(): String = _screenName

}
