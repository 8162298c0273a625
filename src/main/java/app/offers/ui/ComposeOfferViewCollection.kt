/*
 * Shows offers in a recycler list where each row is a ComposeView that renders an offer summary
 * card. createView makes a bare ComposeView holder. handleBind picks the StatefulOffer at the
 * bound position and passes it to loadContentIntoComposeView. That method sizes the card from the
 * display width less padding and sets themed Compose content. Taps on the card or its
 * call-to-action go back to the inherited click handlers. When the computed width is zero,
 * rendering is postponed until the next layout change.
 */
package app.offers.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import app.coupon.ComposeToOfferSummaryView
import app.device.ContextUtils.deviceString
import app.device.ContextUtils.localizedString
import app.offer.codec.StatefulOffer
import app.theme2.applyTsmcTheme
import com.caltano.framework.ads.ui.android.StableIdProvider
import offers.adapter.OfferViewCollection
import offers.adapter.offerToDisplayMode

internal class ComposeOfferViewCollection(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : OfferViewCollection(context, attrs, defStyleAttr) {

    /**
     * Display width in pixels minus this view's start and end padding, converted to dp and
     * truncated. For example, 1080 px with 24 px padding on each side at density 2.625 gives (1080
     * - 48) / 2.625 = 393.1, so 393.
     */
    private val widthDp: Int
        get() {
            val resources = context.resources
            return (((resources.displayMetrics.widthPixels - getPaddingEnd()) - getPaddingStart()) / resources.displayMetrics.density).toInt()
        }

    private fun loadContentIntoComposeView(offer: StatefulOffer, composeView: ComposeView) {
        if (this.widthDp == 0) {
            // Width is not known before the first layout; retry once laid out
            this.addOnLayoutChangeListener(object : Any(), View.OnLayoutChangeListener {
                public override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself before retrying, so each attempt leaves at most
                    // one pending listener. If the width is still zero, the retry registers a
                    // fresh one.
                    view.removeOnLayoutChangeListener(this)
                    loadContentIntoComposeView(offer, composeView)
                }
            })
            return
        }
        // setContent replaces whatever a recycled ComposeView showed before, so rebinding a holder
        // swaps in the new offer.
        composeView.setContent {
            applyTsmcTheme {
                // Each card takes 48% of the usable width. With 393 dp that is 188.64 dp.
                val cardWidth = widthDp.dp * PRODUCT_PICTURE_WIDTH_RATIO_FOR_SINGLE_COLUMN
                val imageDensity = localizedString(context)
                val deviceClass = deviceString(context)
                // Card and call-to-action taps both pass the tapped offer's display mode, id and
                // offer to the inherited handlers. stateId is passed as the card state.
                offer.ComposeToOfferSummaryView(
                    cardWidth,
                    Modifier,
                    imageDensity,
                    deviceClass,
                    { statefulOffer -> onCardClicked(statefulOffer.offerToDisplayMode(), statefulOffer.offer.id, statefulOffer.offer) },
                    { statefulOffer -> onCtaClicked(statefulOffer.offerToDisplayMode(), statefulOffer.offer.id, statefulOffer.offer) },
                    state = offer.stateId
                )
            }
        }
    }

    /**
     * viewType is ignored. Every row is a bare ComposeView, and the cast in handleBind depends on
     * that.
     */
    public override fun createView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ComposeView(parent.context)
        return OfferViewHolder(view)
    }

    public override fun handleBind(
        holder: RecyclerView.ViewHolder,
        position: Int,
        elements: List<StableIdProvider>
    ): Boolean {
        // Rows that are not ComposeViews, and elements that are not IdentifiableOffer, are left
        // untouched. The method still returns true in those cases.
        val composeView = holder.itemView as? ComposeView ?: return true
        var offer: StatefulOffer? = null
        val element = elements[position]
        if (element is OfferViewCollection.IdentifiableOffer) {
            offer = element.statefulOffer
        }
        if (offer == null) return true
        loadContentIntoComposeView(offer, composeView)
        return true
    }

    internal class OfferViewHolder(itemView: ComposeView) : RecyclerView.ViewHolder(itemView)

    companion object {
        private const val PRODUCT_PICTURE_WIDTH_RATIO_FOR_SINGLE_COLUMN = 0.48f

        /**
         * Returns the collection typed as the base OfferViewCollection, with default attributes
         * and style.
         */
        fun create(context: Context): OfferViewCollection {
            return ComposeOfferViewCollection(context)
        }
    }
}
