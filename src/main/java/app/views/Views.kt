/*
 * Extension helpers: clearImage forwards to resetImage, and the text colour is resolved from a
 * colour resource against the view's context.
 */
package app.views

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Drops the image, keeping the view's tint. */
fun ImageView.resetImage() {
    setImageDrawable(null)
}

fun ImageView.clearImage() = resetImage()

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}
