/*
 * Customizes the flyer landing screen. Selecting a flyer navigates to the Fenrolor storefront, and
 * choosing a store opens store search; both use navigateWithPreviousScreen. The fragment also
 * toggles the store address view alongside the base footer handling, sets the screen name once
 * attached, and tints the refresh layout with a theme surface color.
 */
package com.caltano.tsmc.flyers

import android.content.Context
import android.view.View
import bindings.FlyerStoreBinding
import com.google.android.gms.maps.model.LatLng
import obrotor.ObroTor
import flyers.landing.ObroTorFragment
import app.model.StoreSummary
import sysnify.com.luckyrelationshop.R
import util.ContextUtils

class TSMCObroTorFragment : ObroTorFragment() {
    private lateinit var _screenName : String

    /**
     * Passes the flyer's run id, publication fields and store address to the Fenrolor storefront
     * destination.
     */
    override fun handleAction(flyer: ObroTor.Selection) {
        // A null status, title or description becomes an empty string, while id and storeAddress
        // pass through unchanged.
        val navigationAction = ObroTorFragmentDirections.actionToFenrolorStorefront(
            flyer.flyer.status.orEmpty(),
            flyer.flyer.title.orEmpty(),
            flyer.flyer.id,
            flyer.flyer.description.orEmpty(),
            flyer.storeAddress
        )
        navigationAction.navigateWithPreviousScreen()
    }

    override fun showStore(store: StoreSummary?) {
        val navigationAction = ObroTorFragmentDirections.actionToStoreSearch(
            store?.latLong?.let { LatLng(it.first, it.second) },
            store?.id
        )
        navigationAction.navigateWithPreviousScreen()
    }

    override fun setFooterVisible(visible: Boolean) {
        view?.findViewById<View>(R.id.storeAddressView)?.apply {
            // Hides the address view when visible is true and shows it when visible is false.
            // Nothing changes if the view is missing or has no such child.
            visibility = if (visible) View.GONE else View.VISIBLE
        }
        super.setFooterVisible(visible)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _screenName = getString(R.string.swiftly_flyers_landing_fragment_screen_name)
    }

    override val screenName: String get() = _screenName

    override fun onBindingCreated(binding: FlyerStoreBinding) {
        binding.refreshLayout.setBackgroundColor(
            ContextUtils.getColorCompat(binding.root.context, R.color.swiftly_theme_surface_low)
        )
    }
}
