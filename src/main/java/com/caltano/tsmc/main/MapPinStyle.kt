/*
 * Clears an image view, sets the map pin drawable and drops any tint so the drawable's own colors
 * show.
 */
package com.caltano.tsmc.main

import android.widget.ImageView
import app.views.clearImage
import sysnify.com.luckyrelationshop.R

internal object MapPinStyle {
    fun applyMapPinStyle(view: ImageView) {
        view.clearImage()
        view.setImageResource(R.drawable.store_directory_ic_map_pin)
        view.imageTintList = null
    }
}
