/*
 * Rebuilds the search screen's arguments from a Bundle, with initialQuery null when the key is
 * missing; a key stored with a null value also yields null.
 */
package com.caltano.tsmc.offers

import android.os.Bundle

data class TSMCOfferSearchFragmentArgs(
    val initialQuery: String? = null
) {

    companion object {

        fun fromBundle(bundle: Bundle): TSMCOfferSearchFragmentArgs {
            bundle.classLoader = TSMCOfferSearchFragmentArgs::class.java.classLoader
            return TSMCOfferSearchFragmentArgs(
                initialQuery = if (bundle.containsKey("initialQuery")) {
                    bundle.getString("initialQuery")
                } else {
                    null
                }
            )
        }

    }
}
