/*
 * Hosts the ads RecyclerView and serves as the AdEventListeners the adapter binds ad views with.
 * displayAds replaces every child with a fresh RecyclerView on a two-column grid, attaches the
 * adapter and hands it the reporter, so _adLoggingDelegate must be set first or the getter throws.
 */
package com.caltano.framework.ads.ui.android

import analytics2.AdEventReporter
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class CompositeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdEventListeners {
    lateinit var recyclerView: RecyclerView
        private set

    /**
     * Assigned from within the module and read through adLoggingDelegate, which throws while it is
     * still null.
     */
    internal var _adLoggingDelegate: AdEventReporter? = null

    open val adLoggingDelegate: AdEventReporter
        get() = _adLoggingDelegate ?: throw IllegalStateException("AdLoggingDelegate must not be null")

    override var onFailoverAdViewAddedListener: FailoverAdViewListener? = null

    fun displayAds(adsRecyclerViewAdapter: AdsRecyclerViewAdapter, recyclerViewId: Int) {
        removeAllViews()
        recyclerView = RecyclerView(context)
        recyclerView.id = recyclerViewId
        recyclerView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        val gridLayoutManager = GridLayoutManager(context, 2)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adsRecyclerViewAdapter
        adsRecyclerViewAdapter.adLoggingDelegate = adLoggingDelegate
        addView(recyclerView)
    }

    /**
     * The default click listeners return false for every click until they are replaced.
     */
    override var imageAdClickedListener = ImageAdView.ImageAdClickListener { _, _ -> false }

    override var namedControlClickedListener = NamedControlAdView.NamedControlClickedListener { false }
}
