/*
 * A registration interstitial that puts its own screen name, subtitle and button text over
 * SetYourStoreFragment and sends the find-a-store action to store search.
 */
package com.caltano.tsmc.storedirectory

import android.content.Context
import com.caltano.tsmc.welcome.SetYourStoreFragment
import app.databinding.RegistrationInterstitialBinding
import sysnify.com.luckyrelationshop.R

class TSMCSetYourStoreFragment : SetYourStoreFragment() {
  private lateinit var _screenName: String

  override val screenName: String get() = this._screenName

  override fun onAttach(context: Context) {
    super.onAttach(context)

    _screenName = this.getString(R.string.tsmc_set_your_store_screen_name)
  }

  override fun bindView(binding: RegistrationInterstitialBinding?) {
    super.bindView(binding)
    // The texts are set after the base bind and are skipped when the binding is null.
    binding ?: return

    binding.subtitleText.setText(R.string.tsmc_set_your_store_subtitle)
    binding.topButton.setText(R.string.tsmc_set_your_store_cta)
  }

  override fun onShowFindAStore() {
    TSMCSetYourStoreFragmentDirections.actionToStoreSearch().navigateWithPreviousScreen()
  }
}
