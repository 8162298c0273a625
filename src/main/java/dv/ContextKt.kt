package dv

import android.content.Context
import android.view.View
import app.android.setOnDebouncedClickListener
import app.device.ContextUtils

/** The image density that the flyer storefront's item images are asked in (app.device.ContextUtils'). */
fun Context.getStoreKey(): String = ContextUtils.localizedString(this)

/** The device class that the flyer storefront's item images are asked for (app.device.ContextUtils'). */
fun Context.getStoreName(): String = ContextUtils.deviceString(this)

/** A click that runs [onClick] once however fast the view is tapped again. */
fun View.setClickHandler(onClick: () -> Unit) = setOnDebouncedClickListener { onClick() }
