/*
 * Gives subclass fragments a registration interstitial binding that exists from onCreateView until
 * onDestroyView; onCreateView inflates it and hands it to bindView, and the binding accessor fails
 * outside that window.
 */
package com.caltano.tsmc.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.RegistrationInterstitialBinding
import app.session4.BaseFragment
import androidx.appcompat.content.res.AppCompatResources

abstract class BaseBindingFragment : BaseFragment() {
  private var _binding: RegistrationInterstitialBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = RegistrationInterstitialBinding.inflate(inflater)
    bindView(binding)
    return binding.root
  }

  override fun onDestroyView() {
    // Cleared before the superclass call so this fragment stops referencing the destroyed view,
    // and any later read of binding throws.
    _binding = null
    super.onDestroyView()
  }

  protected fun setImageResource(resId: Int) {
    val drawable = AppCompatResources.getDrawable(binding.root.context, resId)
    binding.image.setImageDrawable(drawable)
  }

  /**
   * Will be called after view inflation, so that views can be used directly.
   *
   * [binding] is non null at this point.
   */
  protected abstract fun bindView(binding: RegistrationInterstitialBinding?)

  /**
   * Null when no view exists, since it reads the nullable field rather than the checked binding
   * accessor.
   */
  override val initialFocusId: Int?
    get() = _binding?.titleText?.id

  val binding: RegistrationInterstitialBinding
    get() {
      return checkNotNull(_binding) { "Only access binding between onCreateView and onDestroyView" }
    }
}
