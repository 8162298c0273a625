/*
 * Resets an image view's image through resetImage and changes nothing else.
 */
package com.caltano.tsmc.main

import android.widget.ImageView
import app.views.resetImage

internal object DefaultImageStyle {
    fun applyDefaultStyle(view: ImageView) {
        view.resetImage()
    }
}
