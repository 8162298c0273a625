package com.caltano.framework.ads.ui.android

import android.content.Context
import android.view.View
import ads2.SubtitledAd

/**
 * Produces an empty placeholder View for any offer ad.
 */
internal class DefaultOfferViewProducer(val context: Context) : (SubtitledAd) -> View {

    /**
     * An empty View, so an offer ad leaves a blank cell.
     */
    override fun invoke(ad: SubtitledAd): View {
        return View(context)
    }

}
