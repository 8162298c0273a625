/*
 * Rebuilds the screen's optional email argument from a navigation Bundle, yielding null when the
 * "email" key is absent.
 */
package com.caltano.tsmc.password

import android.os.Bundle

data class ForgotPasswordFragmentArgs(
        val email: String? = null
) {
    companion object {
        fun fromBundle(bundle: Bundle): ForgotPasswordFragmentArgs {
            bundle.classLoader = ForgotPasswordFragmentArgs::class.java.classLoader
            return ForgotPasswordFragmentArgs(
                    if (bundle.containsKey("email")) {
                        bundle.getString("email")
                    } else {
                        null
                    }
            )
        }
    }
}
