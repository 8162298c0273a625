/*
 * Abstract fragment that inflates the ad list binding and builds an adapter for its composite ad
 * view. It gives that view the fragment's logging delegate, then passes the adapter and span count
 * to displayAds. Subclasses can change the span count, the adapter factory and the hook that runs
 * after binding. The binding exists only between onCreateView and onDestroyView, so setRefreshing
 * works only in that window.
 */
package com.caltano.framework.ads.ui.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ads2.HeroAdAggregate
import databinding.AdListBinding

/**
 * Fragment that displays a feed of ads.
 */
public abstract class AdListFragment : AdsBaseFragment() {

    /**
     * This is assigned in onCreateView, so calling submitHeroAggregate before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: AdsRecyclerViewAdapter

    private var binding: AdListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AdListBinding.inflate(inflater, container, false)
        requireBinding().adFeedView.let {
            adapter = createAdapter(it)
            // Supply the logging delegate
            it._adLoggingDelegate = adLoggingDelegate
            it.displayAds(adapter, spanCount)
            onBindingCreated(requireBinding())
        }
        return requireBinding().root
    }

    override fun onDestroyView() {
        // The binding is cleared so the fragment does not hold the destroyed view hierarchy, and
        // later requireBinding calls throw.
        binding = null
        super.onDestroyView()
    }

    private fun requireBinding(): AdListBinding = binding
        ?: throw IllegalStateException("Must access between onCreateView and onDestroyView")

    public fun submitHeroAggregate(heroBookendedAdAggregate: HeroAdAggregate) {
        adapter.setHeroBookendedAds(heroBookendedAdAggregate)
    }

    protected open val spanCount: Int
        get() = AdLayoutConstants.DEFAULT_SPAN_COUNT

    protected open fun onBindingCreated(binding: AdListBinding) {}

    protected open fun createAdapter(compositeAdView: CompositeAdView): AdsRecyclerViewAdapter {
        return AdsRecyclerViewAdapter(compositeAdView)
    }

    public fun setRefreshing(isRefreshing: Boolean) {
        requireBinding().feedSwipeRefreshLayout.isRefreshing = isRefreshing
    }
}
