package app.platform

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/** Reads drawables out of a view's styled attributes. */
object ExposureFactory {
    /** The drawable that [index] of [attrs] names, or null when the attribute holds [defaultId]. */
    fun getDrawable(attrs: TypedArray, context: Context, index: Int, defaultId: Int): Drawable? =
        attrs.getResourceId(index, defaultId).takeIf { it != defaultId }?.let { AppCompatResources.getDrawable(context, it) }
}
