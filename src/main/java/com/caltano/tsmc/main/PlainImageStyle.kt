/*
 * Resets an image view's image through resetImage and changes nothing else.
 */
package com.caltano.tsmc.main

import android.widget.ImageView
import app.views.resetImage

internal object PlainImageStyle {
    fun applyPlainImageStyle(view: ImageView) {
        view.resetImage()
    }
}
