package com.caltano.tsmc.products

import android.os.Bundle

/**
 * The product details screen's arguments, as the actions that open it write them (the list's,
 * the scanner's and the landing page's: productId, categoryId, mixAndMatchId and the from* flags),
 * with the screen name and the navigation that follows it.
 */
data class TSMCProductDetailFragmentArgs(
    val productId: String,
    val source: String? = null,
    val screenName: String? = null,
    val pop: Boolean = false,
    val home: Boolean = false,
    val reset: Boolean = false,
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TSMCProductDetailFragmentArgs = TSMCProductDetailFragmentArgs(
            productId = requireNotNull(bundle.getString("productId")) { "Argument \"productId\" is missing" },
            source = bundle.getString("source"),
            screenName = bundle.getString("screenName"),
            pop = bundle.getBoolean("pop"),
            home = bundle.getBoolean("home"),
            reset = bundle.getBoolean("reset"),
        )
    }
}
