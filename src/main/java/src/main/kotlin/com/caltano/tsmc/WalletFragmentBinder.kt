package com.caltano.tsmc

import obrotor.ObroTor
import flyers.landing.ObroTorFragment

/**
 * The presenter comes straight from the container, not through a viewModelStore.
 */
object WalletFragmentBinder : (ObroTorFragment) -> Unit {
    override fun invoke(fragment: ObroTorFragment) {
        fragment.setPresenter(z30.a_2.a(fragment).e(ObroTor.Presenter::class, null, null))
    }
}
