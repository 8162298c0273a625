/*
 * Sets an ObroTorFragment's presenter with a plain get on its Koin scope, so the instance's
 * lifetime follows its Koin definition, not a ViewModelStore.
 */
package com.caltano.tsmc

import org.koin.android.ext.android.getKoinScope
import obrotor.ObroTor
import flyers.landing.ObroTorFragment

object WalletFragmentBinder : (ObroTorFragment) -> Unit {
    override fun invoke(fragment: ObroTorFragment) {
        fragment.presenter = fragment.getKoinScope().get(ObroTor.Presenter::class, null, null)
    }
}
