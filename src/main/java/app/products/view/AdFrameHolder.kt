/*
 * Puts one ad view into a list row's frame, sized to the frame's inner width. Binding drops any
 * layout listener left by an earlier bind and all old child views before attaching the new ad.
 * While the frame has no width yet, attaching waits for the next layout pass through a one-shot
 * listener that retries. The pending listener is the only state kept between calls, so a rebind
 * cancels a stale wait.
 */
package app.products.view

import ads2.ResolvableAd
import analytics2.AdEventReporter
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.caltano.framework.ads.ui.android.NamedControlAdView
import com.caltano.framework.ads.ui.android.NamedControlAdView.NamedControlClickedListener
import com.caltano.framework.ads.ui.android.createAdView
import java.time.ZoneId

class AdFrameHolder(container: FrameLayout) : RecyclerView.ViewHolder(container) {
    /**
     * Non-null only while an attach is waiting for the frame's first layout; cleared when that
     * layout arrives or on the next bind.
     */
    private var pendingLayoutListener: View.OnLayoutChangeListener? = null

    fun bindAd(adWrapper: ResolvableAd,
        adLoggingDelegate: AdEventReporter,
        handleNamedControlClick: NamedControlClickedListener = NamedControlClickedListener { false }
    ) {
        (itemView as FrameLayout).let { holder ->
            pendingLayoutListener?.let { holder.removeOnLayoutChangeListener(it) }
            pendingLayoutListener = null
            holder.removeAllViews()
            adWrapper.attachAd(holder, adLoggingDelegate, handleNamedControlClick)
        }
    }

    fun ResolvableAd.attachAd(
        container: FrameLayout,
        adLoggingDelegate: AdEventReporter,
        handleNamedControlClick: NamedControlClickedListener) {
        if (container.width == 0) {
            val listener = object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removing itself first makes it fire once; if the width is still zero,
                        // the retry registers a fresh listener.
                        view.removeOnLayoutChangeListener(this)
                        pendingLayoutListener = null
                        this@attachAd.attachAd(container, adLoggingDelegate, handleNamedControlClick)
                    }
            }
            pendingLayoutListener = listener
            container.addOnLayoutChangeListener(listener)
        } else {
            val pacificZone = ZoneId.of("America/Los_Angeles")
            // The width passed is the frame's width minus start and end padding: a 1080-pixel
            // frame with 24 pixels of padding on each side gives 1032.
            val adView = createAdView(container.context, pacificZone,
                    container.width - container.paddingStart - container.paddingEnd,
                    adLoggingDelegate = adLoggingDelegate)
            // Only a NamedControlAdView gets the click listener; the default listener from bindAd
            // returns false.
            when (adView) {
                is NamedControlAdView -> adView.setClickListener(handleNamedControlClick)
            }
            container.addView(adView)
            container.relayoutOnPreDraw()
        }
    }
}
