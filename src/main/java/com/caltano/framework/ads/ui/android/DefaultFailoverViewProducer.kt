package com.caltano.framework.ads.ui.android

import android.content.Context
import android.view.View
import ads2.ResolvableAd

/**
 * Produces an empty placeholder View for any ad.
 */
internal class DefaultFailoverViewProducer(val context: Context) : (ResolvableAd) -> View {

    /**
     * An empty View, so a failed ad leaves a blank cell.
     */
    override fun invoke(ad: ResolvableAd): View {
        return View(context)
    }

}
