package app.ui.view

import android.view.View
import extensions.hide as hideView
import extensions.setOnSafeClickListener
import extensions.show as showView

fun show(view: View) = view.showView()

fun hide(view: View) = view.hideView()

/** A click that repeats within the safe-click interval is dropped. */
fun View.setThrottledClick(onClick: (View) -> Unit) = setOnSafeClickListener(onClick = onClick)
