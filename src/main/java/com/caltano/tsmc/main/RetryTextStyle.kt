/*
 * Sets a text view's retry label and its failure text color, both taken from resources.
 */
package com.caltano.tsmc.main

import android.widget.TextView
import app.views.setTextColorRes
import sysnify.com.luckyrelationshop.R

internal object RetryTextStyle {
    fun applyRetryStyle(view: TextView) {
        view.setText(R.string.tsmc_retry_fetch_selected_store)
        view.setTextColorRes(R.color.swiftly_theme_cta_failed_text)
    }
}
