package app.extensions

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.android.setOnDebouncedClickListener
import app.device.ContextUtils

/** The screen's image density name, as the image definitions name their variants (app.device.ContextUtils). */
fun Context.getLocale(): String = ContextUtils.localizedString(this)

/** The device class name (phone or tablet) that the image definitions name. */
fun Context.getDensity(): String = ContextUtils.deviceString(this)

fun Context.getThemeColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** A click that a second tap within the debounce interval does not repeat. */
fun View.setDebouncedClick(action: () -> Unit) = setOnDebouncedClickListener { action() }
