/*
 * A store details screen for registration, built on TSMCStoreDetailsFragment through overridden
 * hooks. The store id comes from navigation arguments, which are read on first use. renderStore
 * keeps the rendered store so that the primary button's click handler can later turn it into a
 * summary for bindStoreSummary. The screen name is resolved in onAttach, so it cannot be read
 * before attach.
 */
package com.caltano.tsmc.storedirectory

import android.content.Context
import android.content.res.ColorStateList
import app.binding.StoreDirectoryBinding
import com.google.android.material.button.MaterialButton
import extensions.getColorCompat
import dv.hide
import app.android.setOnDebouncedClickListener
import extensions.show
import logging.Logger
import app.store2.StoreWithAmenities
import app.store2.toStoreSummary
import sysnify.com.luckyrelationshop.R
import app.store4.bindStoreSummary

class TSMCRegisterStoreDetailsFragment : TSMCStoreDetailsFragment() {

  private lateinit var _screenName: String
  /**
   * LazyThreadSafetyMode.NONE skips locking. requireArguments throws if the fragment was created
   * without arguments.
   */
  private val storeArguments: TSMCRegisterStoreDetailsFragmentArgs by lazy(LazyThreadSafetyMode.NONE) {
    TSMCRegisterStoreDetailsFragmentArgs.fromBundle(requireArguments())
  }
  /**
   * This is null until renderStore runs.
   */
  private var store: StoreWithAmenities? = null
  private val args get() = storeArguments
  override fun getStoreId(): String = args.storeId

  override val screenName: String get() = this._screenName

  override fun onBindingReady(binding: StoreDirectoryBinding) {
    super.onBindingReady(binding)

    // Color 0 is fully transparent, which clears the footer background.
    binding.footerLayout.setBackgroundColor(0)
    binding.secondaryButton.hide()
    binding.primaryButton.run {
      (this as? MaterialButton)?.let {
        it.show()
        it.backgroundTintList = ColorStateList.valueOf(it.context.getColorCompat(R.color.swiftly_theme_cta_primary))
        it.setTextColor(it.context.getColorCompat(R.color.swiftly_theme_cta_text_primary))
        it.strokeWidth = 0
      }
    }
  }

  override fun renderStore(store: StoreWithAmenities) {
    this.store = store
    super.renderStore(store)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    _screenName = this.getString(R.string.tsmc_registration_set_your_store_screen_name)
  }

  /**
   * The same color resource is used for the text and, on a MaterialButton, for the stroke, so both
   * switch between the enabled and disabled colors together.
   */
  override fun setActionButtonEnabled(enabled: Boolean): Unit? =
    getBinding().primaryButton.run {
      isEnabled = enabled

      val color = if (enabled) {
        R.color.swiftly_standard_enabled_button_text
      } else {
        R.color.swiftly_standard_disabled_button_text
      }

      setTextColor(requireContext().getColorCompat(color))
      (this as? MaterialButton)?.setStrokeColorResource(color)
    }

  override fun styleActionButton(binding: StoreDirectoryBinding) {}

  override fun showUnavailable() {
    getBinding().primaryButton.run {
      isEnabled = true
      setText(R.string.tsmc_registration_continue_button)
      setTextColor(requireContext().getColorCompat(R.color.swiftly_standard_enabled_button_text))
      setOnDebouncedClickListener {
        // A successful bind returns out of the click lambda. If the store, its entry or its
        // summary is null, control falls through to the log line.
        store?.storeEntry?.let { storeWithAmenityEntity ->
          val store = storeWithAmenityEntity.toStoreSummary() ?: return@let
          vm.bindStoreSummary(store)
          return@setOnDebouncedClickListener
        }

        Logger.log("selected continue in ")
      }
    }
  }

  override fun onFlyerDismissed() {
    Logger.log("Show weekly flyer from TSMCRegisterStoreDetailsFragment attempted")
  }
}
