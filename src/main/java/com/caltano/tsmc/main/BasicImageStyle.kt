/*
 * Resets an image view's image through the shared resetImage extension and changes nothing else.
 */
package com.caltano.tsmc.main

import android.widget.ImageView
import app.views.resetImage

internal object BasicImageStyle {
    fun applyPlainStyle(view: ImageView) {
        view.resetImage()
    }
}
