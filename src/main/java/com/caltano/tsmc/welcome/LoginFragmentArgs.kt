package com.caltano.tsmc.welcome

import android.os.Bundle

/** The sign-in screen's argument: the email to prefill, empty when none was given. */
data class LoginFragmentArgs(val email: String = "") {
    companion object {
        fun fromBundle(bundle: Bundle): LoginFragmentArgs = LoginFragmentArgs(bundle.getString("email") ?: "")
    }
}
