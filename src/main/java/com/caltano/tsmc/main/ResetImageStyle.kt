/*
 * Clears an image view's image through clearImage and changes nothing else.
 */
package com.caltano.tsmc.main

import android.widget.ImageView
import app.views.clearImage

internal object ResetImageStyle {
    fun applyResetStyle(view: ImageView) {
        view.clearImage()
    }
}
