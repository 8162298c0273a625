/*
 * Renders a resolved ad into a RecyclerView item's FrameLayout. bindAd first clears whatever an
 * earlier binding left behind, meaning a still-waiting layout listener and the old child views,
 * and then hands off to renderAd. If the container has no width yet, renderAd waits for a layout
 * pass; otherwise it builds the ad view at the content width and adds it. The
 * pendingLayoutListener field, shared between the two methods, allows at most one deferred render
 * per holder.
 */
package app.ads4

import analytics2.AdEventReporter
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import ads2.ResolvableAd
import com.caltano.framework.ads.ui.android.NamedControlAdView
import com.caltano.framework.ads.ui.android.createAdView
import java.time.ZoneId

class AdViewHolder(container: FrameLayout) : RecyclerView.ViewHolder(container) {
    /**
     * Set only while a render is waiting for the container to get a width, so a rebind can detach
     * it before a different ad is drawn.
     */
    private var pendingLayoutListener: View.OnLayoutChangeListener? = null
    fun bindAd(adWrapper: ResolvableAd, adLoggingDelegate: AdEventReporter, handleNamedControlClick: NamedControlAdView.NamedControlClickedListener = NoClickHandler) {
        val container = this.itemView as FrameLayout
        // Without this, a listener from the previous ad could fire after rebinding and add the old
        // ad next to the new one.
        pendingLayoutListener?.let { container.removeOnLayoutChangeListener(it) }
        pendingLayoutListener = null
        container.removeAllViews()
        renderAd(adWrapper, container, adLoggingDelegate, handleNamedControlClick)
    }

    fun renderAd(adWrapper: ResolvableAd, container: FrameLayout, adLoggingDelegate: AdEventReporter, handleNamedControlClick: NamedControlAdView.NamedControlClickedListener) {
        // A width of zero means the container has not been measured, and the ad view needs a real
        // pixel width.
        if (container.width == 0) {
            // The container has no dimensions yet, so wait until it is laid out before drawing into it.
            pendingLayoutListener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, i: Int, i1: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int, i7: Int) {
                    // Detached before re-rendering, so if the width is still zero, renderAd
                    // registers one fresh listener rather than stacking them.
                    view.removeOnLayoutChangeListener(this)
                    pendingLayoutListener = null
                    renderAd(adWrapper, container, adLoggingDelegate, handleNamedControlClick)
                }
            }.also { container.addOnLayoutChangeListener(it) }
            return
        }

        val context = container.context
        // The same fixed zone is passed on every render, whatever the device's own time zone is.
        val timezone = ZoneId.of("America/Los_Angeles")
        // Content width in pixels: for example, 1080 wide with 16 padding on each side gives 1080
        // − 16 − 16 = 1048.
        val width = container.getWidth() - container.paddingStart - container.paddingEnd
        val adView = adWrapper.createAdView(context, timezone, width, adLoggingDelegate = adLoggingDelegate)

        // Only named-control ad views take the click listener; with the default NoClickHandler,
        // every position reports not clicked.
        if (adView is NamedControlAdView) {
            adView.setClickListener(handleNamedControlClick)
        }

        container.addView(adView)

        // The new child gets measured at once, and nested groups are re-laid out before they next
        // draw.
        requestLayoutRecursively(container)
    }

    private object NoClickHandler : NamedControlAdView.NamedControlClickedListener {
        override fun isClicked(position: Int): Boolean {
            return false
        }
    }
}
