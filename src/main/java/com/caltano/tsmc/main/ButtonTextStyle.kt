/*
 * Gives a text view the store-selection button label and the primary theme text color, both taken
 * from resources.
 */
package com.caltano.tsmc.main

import android.widget.TextView
import app.views.setTextColorRes
import sysnify.com.luckyrelationshop.R

internal object ButtonTextStyle {
    fun applyButtonStyle(view: TextView) {
        view.setText(R.string.swiftly_flyers_select_store_button_label)
        view.setTextColorRes(R.color.swiftly_theme_text_primary)
    }
}
