/*
 * Builds an ad event reporter when the fragment attaches, from the site id string resource and two
 * lambdas for custom params and screen name, so those are read only when the reporter invokes
 * them. The reporter is cleared when the view is destroyed.
 */
package com.caltano.framework.ads.ui.android

import adsconfig.R
import analytics2.AdEventReporter
import analytics2.create
import android.content.Context
import app.session4.BaseFragment

abstract class AdsBaseFragment : BaseFragment() {
    protected lateinit var adLoggingDelegate: AdEventReporter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        adLoggingDelegate = create(context.getString(R.string.swiftly_ads_site_id),
            { getCustomParams() }, { screenName })
    }

    override fun onDestroyView() {
        this.adLoggingDelegate.clear()
        super.onDestroyView()
    }

    protected open fun getCustomParams(): Map<String, String> {
        return emptyMap()
    }

    protected abstract fun getAdScreenName(): String
}
