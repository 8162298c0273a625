/*
 * A zero-argument function object that returns the fragment it was built with on every call.
 */
package com.caltano.tsmc.account.notifications

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider(private val fragment: Fragment) : Lambda<Fragment>(0),
    Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
