package com.caltano.framework.ui.android

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The pull-to-refresh container of the store and flyer screens.
 */
open class SwiftlySwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwipeRefreshLayout(context, attrs) {

    /** Shows or hides the spinner only when that changes what is shown. */
    fun updateRefreshing(refreshing: Boolean) {
        if (isRefreshing != refreshing) isRefreshing = refreshing
    }
}
