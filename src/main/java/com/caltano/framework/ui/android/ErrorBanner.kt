package com.caltano.framework.ui.android

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import sysnify.com.luckyrelationshop.R

/**
 * The banner that drops below the main toolbar on an error: says whether the internet connection
 * or the service failed.
 */
class ErrorBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    // White on the banner's red keeps the message readable.
    private val message = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
    }

    init {
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setInternetError(false)
    }

    fun setInternetError(isInternetError: Boolean) {
        message.setText(if (isInternetError) R.string.error_banner_no_internet else R.string.error_banner_service)
    }
}
