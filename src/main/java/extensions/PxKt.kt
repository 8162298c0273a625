package extensions

import android.content.Context
import app.android.dpToPx

/** [dp] density-independent pixels in pixels on this screen. */
fun Context.px(dp: Int): Int = dpToPx(dp)
