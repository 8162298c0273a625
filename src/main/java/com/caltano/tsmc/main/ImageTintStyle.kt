/*
 * Resets an image view's image, then removes any tint so it draws untinted.
 */
package com.caltano.tsmc.main

import android.widget.ImageView
import app.views.resetImage

internal object ImageTintStyle {
    fun applyImageStyle(view: ImageView) {
        view.resetImage()
        view.imageTintList = null
    }
}
