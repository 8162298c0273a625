/*
 * Shows at most one ad in a list row's view group: each bind empties the group, then adds a view
 * only when an ad is given and a view is built for it.
 */
package app.products.view

import ads2.ResolvableAd
import analytics2.AdEventReporter
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.caltano.framework.ads.ui.android.createAdView

class AdContainerHolder(val container: ViewGroup) : RecyclerView.ViewHolder(container.rootView) {
    fun bindAd(ad: ResolvableAd?, adLoggingDelegate: AdEventReporter) {
        container.removeAllViews()
        if (ad != null) {
            val adView = ad.createAdView(container.context, adLoggingDelegate = adLoggingDelegate)
            adView?.let(container::addView)
        }
    }
}
