/*
 * A store search screen for registration that extends StoreSearchFragment with a continue button
 * placed inside the header. onBindingCreated inflates the button and enables it only if a store is
 * already chosen. onUserStoreChanged later enables it and points its click at the newly chosen
 * store id. The button's binding is released in onDestroyView.
 */
package com.caltano.tsmc.storedirectory

import android.content.Context
import android.view.LayoutInflater
import app.binding.StoreTabsBinding
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import storedirectory.StoreSearchFragment
import app.databinding.RegistrationContinueBinding
import app.ui4.hideKeyboard
import app.android.setOnDebouncedClickListener
import app.di5.constrainBetween
import app.di5.constrainToParentBottom
import app.di5.constrainToParentSides
import sysnify.com.luckyrelationshop.R
import app.store4.bindStoreId

open class TSMCRegisterStoreSearchFragment : StoreSearchFragment() {
  private lateinit var _screenName: String
  private var continueBinding: RegistrationContinueBinding? = null

  override val screenName: String get() = this._screenName

  override fun onAttach(context: Context) {
    super.onAttach(context)

    _screenName = this.getString(R.string.tsmc_registration_set_your_store_screen_name)
  }

  override fun onUserStoreChanged(newUserStoreId: String, s: String?) {
    super.onUserStoreChanged(newUserStoreId, s)

    // With no view the binding is null, and this step and the next do nothing. Each store change
    // replaces the click listener with one bound to the latest id.
    continueBinding?.continueButton?.isEnabled = true

    continueBinding?.continueButton?.setOnDebouncedClickListener {
      vm.bindStoreId(newUserStoreId)
    }
  }

  override fun onBindingCreated(binding: StoreTabsBinding, userStoreId: String?) {
    TSMCStoreSearchFragment.clearTabBackground(binding)

    val continueBinding = RegistrationContinueBinding.inflate(
      LayoutInflater.from(binding.root.context),
      binding.headerLayout,
      true
    )

    // The button starts disabled until a store id exists.
    continueBinding.continueButton.isEnabled = userStoreId != null

    this.continueBinding = continueBinding

    // Re-constrain the pager and the continue container inside the header
    val constraintSet = ConstraintSet()
    // Cloning first keeps the other header constraints. Clearing the pager drops its old
    // constraints, so it sits between the tab layout and the continue container, which is pinned
    // to the parent's bottom and sides.
    constraintSet.clone(binding.headerLayout)
    constraintSet.clear(binding.pager.id)
    constraintSet.constrainToParentSides(binding.pager.id)
    constraintSet.constrainBetween(binding.pager.id, binding.tabLayout.id, continueBinding.container.id)
    constraintSet.constrainToParentSides(continueBinding.container.id)
    constraintSet.constrainToParentBottom(continueBinding.container.id)
    constraintSet.applyTo(binding.headerLayout)

    super.onBindingCreated(binding, userStoreId)
  }

  override fun onDestroyView() {
    this.continueBinding = null

    super.onDestroyView()
  }

  override fun handleLocationPrep(requestCode: Int) {
    activity?.hideKeyboard()

    // Any exception from navigate is caught and ignored, so a failed navigation leaves the user on
    // this screen.
    try {
      findNavController().navigate(
        R.id.tsmcRegistrationLocationFragment, null,
        NavOptions.Builder()
          .setEnterAnim(R.anim.slide_in_from_below)
          .setExitAnim(R.anim.slide_out_to_below)
          .setPopEnterAnim(R.anim.slide_in_from_below)
          .setPopExitAnim(R.anim.slide_out_to_below)
          .build()
      )
    } catch (e: Exception) {
    }
  }

  /**
   * Opens the details of that store whatever the distance value is, including null.
   */
  override fun onStoreDistanceUpdated(storeId: String, distance: Float?) {
    TSMCRegisterStoreSearchFragmentDirections.actionToStoreDetails(storeId = storeId).navigateWithPreviousScreen()
  }
}
