/*
 * Reads a drawable attribute from a typed array and loads the fallback resource when the attribute
 * yields none.
 */
package app.ui4

import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.DrawableRes
import androidx.annotation.StyleableRes

fun TypedArray.getDrawableOrDefault(context: Context, @StyleableRes res: Int, @DrawableRes fallback: Int) =
  getDrawable(res) ?: context.getDrawableCompat(fallback)
