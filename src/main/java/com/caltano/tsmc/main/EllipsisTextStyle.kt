/*
 * Shows a single ellipsis character in a text view, in the primary theme text color.
 */
package com.caltano.tsmc.main

import android.widget.TextView
import app.views.setTextColorRes
import sysnify.com.luckyrelationshop.R

internal object EllipsisTextStyle {
    fun applyEllipsisStyle(view: TextView) {
        view.text = "⋯"
        view.setTextColorRes(R.color.swiftly_theme_text_primary)
    }
}
