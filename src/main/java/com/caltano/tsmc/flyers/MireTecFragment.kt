/*
 * A base fragment that inflates a flyer item into a list holder, asks the injected offers
 * presenter to show that item, and renders added or removed states by swapping the state icon and
 * its click action. The application binder injects the presenter in onAttach. Presenter state is
 * collected from onStart until onStop in the lifecycle scope, and the item binding is dropped in
 * onDestroyView.
 */
package com.caltano.tsmc.flyers

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import dv.getStoreKey
import dv.getStoreName
import dv.setClickHandler
import calraria.CalraRiaBridgeStorefront
import app.offers3.OffersPresenter
import je.FlyerItemBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.model.ListItemData
import app.model.StoreSummary
import app.session4.BaseApplication
import obrotor.ObroTor
import sysnify.com.luckyrelationshop.R
import yf.FlyerItemHolder
import flyers.landing.ObroTorFragment

abstract class MireTecFragment : ObroTorFragment() {

	/**
	 * NONE mode takes no lock, so the first read must not race on another thread; it also needs an
	 * attached context.
	 */
	private val lazyStoreName = lazy(LazyThreadSafetyMode.NONE) {
		this.requireContext().getStoreName()
	}

	private val lazyStoreKey = lazy(LazyThreadSafetyMode.NONE) {
		this.requireContext().getStoreKey()
	}

	private val storeName: String by lazyStoreName
	private val storeKey: String by lazyStoreKey

	private var itemBinding: FlyerItemBinding? = null

	private var stateJob: Job? = null

	/**
	 * The binder callback must set viewModel here, before onStart reads it.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		(context.applicationContext as BaseApplication).binder.toCallback(MireTecFragment::class).invoke(this)
	}

	override fun onDestroyView() {
		// Once the binding is null, a late renderEvent skips the icon updates through its safe
		// calls but still marks the event handled.
		itemBinding = null
		super.onDestroyView()
	}

	override fun attachItemView(holder: FlyerItemHolder?, item: ListItemData?) {
		if (holder != null) {
			// -2 is WRAP_CONTENT, and 0 as a constraint target is the parent, so the item is
			// pinned to the container's top-start corner.
			val layoutParams = ConstraintLayout.LayoutParams(-2, -2).apply {
				this.startToStart = 0
				this.topToTop = 0
			}

			// Every call inflates a new binding and replaces the field, so only the most recent
			// item's icon responds to renderEvent.
			itemBinding = FlyerItemBinding.inflate(LayoutInflater.from(holder.containerView.context)).also { binding ->
				holder.containerView.addView(binding.root.apply { this.layoutParams = layoutParams })
			}

			// After the binding: a check that completes at once renders before this returns.
			item?.let { viewModel.showFlyer(it, storeKey, storeName) }
		}
	}

	/**
	 * The two flags are checked independently; if both are set, the removed branch runs second and
	 * its icon and click action win.
	 */
	internal fun renderEvent(event: CalraRiaBridgeStorefront.ViewState) {
		if (event.isAdded) {
			// A state flagged as added or removed must carry an item, or checkNotNull throws
			// IllegalStateException.
			val item = checkNotNull(event.item)

			itemBinding?.itemStateIcon?.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.tsmc_flyer_list_added))
			itemBinding?.itemStateIcon?.setClickHandler(onClick = {
				viewModel.updateFlyer(true, item, storeKey, storeName)
			})
		}
		if (event.isRemoved) {
			val item = checkNotNull(event.item)

			itemBinding?.itemStateIcon?.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.tsmc_list_add))
			itemBinding?.itemStateIcon?.setClickHandler(onClick = {
				viewModel.updateFlyer(false, item, storeKey, storeName)
			})
		}

		// Reached for every event, including one with neither flag set.
		viewModel.markAsHandled(event)
	}


	override fun onStart() {
		super.onStart()

		with(viewModel) {
			// Collection stops in onStop.
			stateJob?.cancel()
			// Cancelling first keeps a repeated onStart from running two collectors that render
			// each state twice.
			stateJob = state.onEach(::renderEvent).launchIn(lifecycleScope)

			attachScope(lifecycleScope)
		}
	}

	override fun onStop() {
		stateJob?.cancel()
		stateJob = null
		super.onStop()
	}

	/**
	 * Reading this before the onAttach injection throws UninitializedPropertyAccessException.
	 */
	lateinit var viewModel: OffersPresenter

	// The storefront shows the one publication it was opened with: a flyer chosen again, or the
	// store to change, opens nothing from here.
	override fun handleAction(action: ObroTor.Selection) = Unit

	/**
	 * A store passed here is ignored, including null.
	 */
	override fun showStore(store: StoreSummary?) = Unit

}
