/*
 * Wraps one fixed Fragment as a no-argument function that returns that same fragment on every
 * call.
 */
package com.caltano.tsmc.account.updateprofile

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider(
    private val fragment: Fragment
) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
