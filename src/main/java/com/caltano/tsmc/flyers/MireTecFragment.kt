package com.caltano.tsmc.flyers

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import dv.getStoreKey
import dv.getStoreName
import dv.setClickHandler
import calraria.CalraRiaBridgeStorefront
import app.offers3.OffersPresenter
import je.FlyerItemBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.model.ListItemData
import app.session4.SwiftlyApp
import sysnify.com.luckyrelationshop.R
import yf.FlyerItemHolder
import flyers.landing.ObroTorFragment

abstract class MireTecFragment : ObroTorFragment() {

	/**
	 * NONE skips locking, so read this only from the main thread. requireContext() throws if the
	 * fragment is not yet attached.
	 */
	private val lazyStoreName = lazy(LazyThreadSafetyMode.NONE) {
		this.requireContext().getStoreName()
	}

	private val lazyStoreKey = lazy(LazyThreadSafetyMode.NONE) {
		this.requireContext().getStoreKey()
	}

	private val storeName: String by lazyStoreName
	private val storeKey: String by lazyStoreKey

	private var binding: FlyerItemBinding? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)
		(context.applicationContext as SwiftlyApp).injectors().injectorFor(MireTecFragment::class).invoke(this)
	}

	override fun W1() {
		binding = null
		super.W1()
	}

	override fun attachItemView(holder: FlyerItemHolder?, item: ListItemData?) {
		if (holder != null) {
			val layoutParams = ConstraintLayout.b_2(-2, -2).apply {
				this.i = 0
				this.v = 0
			}

			item?.let { viewModel.showFlyer(it, storeKey, storeName) }

			// Each call replaces the binding, so renderEvent only updates the icon of the most
			// recently attached item.
			binding = FlyerItemBinding.inflate(LayoutInflater.from(holder.containerView.context)).also { binding ->
				holder.containerView.addView(binding.root.apply { this.layoutParams = layoutParams })
			}
		}
	}

	internal fun renderEvent(event: CalraRiaBridgeStorefront.Event) {
		// Both flags can be set at once; the isRemoved block runs second and its icon and click
		// handler win.
		if (event.isAdded) {
			// Throws IllegalStateException if a flagged event carries no item.
			val item = checkNotNull(event.item)

			binding?.itemStateIcon?.setImageDrawable(g.a_2.b(requireContext(), R.drawable.tsmc_flyer_list_added))
			binding?.itemStateIcon?.setClickHandler(onClick = {
				viewModel.updateFlyer(true, item, storeKey, storeName)
			})
		}
		if (event.isRemoved) {
			val item = checkNotNull(event.item)

			binding?.itemStateIcon?.setImageDrawable(g.a_2.b(requireContext(), R.drawable.tsmc_list_add))
			binding?.itemStateIcon?.setClickHandler(onClick = {
				viewModel.updateFlyer(false, item, storeKey, storeName)
			})
		}

		// Forwarded even when neither flag is set.
		viewModel.forwardEvent(event)
	}


	override fun m2() {
		super.m2()

		with(viewModel) {
			// Collection stops when lifecycleScope is cancelled.
			state.onEach(::renderEvent).launchIn(lifecycleScope)

			attachScope(lifecycleScope)
		}
	}

	lateinit var viewModel: OffersPresenter

}
