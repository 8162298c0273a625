package util

import android.content.Context
import android.view.View
import app.android.setOnDebouncedClickListener
import app.device.ContextUtils

/** The device class name (phone or tablet) that product image variants are chosen by. */
fun deviceClass(context: Context): String = ContextUtils.deviceString(context)

/** The screen's image density name that product image variants are chosen by. */
fun density(context: Context): String = ContextUtils.localizedString(context)

/** A click that a second tap within the debounce interval does not repeat. */
fun View.setDebouncedClickListener(action: () -> Unit) = setOnDebouncedClickListener { action() }
