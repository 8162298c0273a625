package com.caltano.framework.ads.ui.android

/** The ad feed's layout: its grid has two columns, which an ad spans whole. */
object AdLayoutConstants {
    const val DEFAULT_SPAN_COUNT = 2
}
