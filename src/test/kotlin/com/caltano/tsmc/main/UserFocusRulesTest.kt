/*
 * Unit-tests two focus rules without Android or Koin. EnableBackNavigation wraps a focus transform
 * and adds the back-navigation flag to the transform's result. ValueMismatchFilter rejects only
 * the none action source.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import app.data.UserSessionContextDataSource
import app.core2.ANONYMOUS_ACTION_SOURCE_NONE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UserFocusRulesTest {

    @Test
    fun backNavigationIsFlaggedOnTheTransformedFocusKeepingItsExtras() {
        // The wrapped lambda runs first and the flag is added after it, so the original extras,
        // the lambda's extras and the flag all end up in one map.
        val focus = EnableBackNavigation { it.copy(label = "Deals", extras = it.extras + ("tab" to 2)) }(
            UserFocus("deals", extras = mapOf("source" to "home"))
        )
        assertEquals("Deals", focus.label)
        assertEquals(mapOf("source" to "home", "tab" to 2, "com.caltano.tsmc.userfocus.BACK_NAV_ENABLED" to 1), focus.extras)
    }

    @Test
    fun onlyActionSourcesOtherThanNonePass() {
        assertFalse(ValueMismatchFilter(UserSessionContextDataSource.ANONYMOUS_ACTION_SOURCE_NONE))
        // Any value other than none, such as 3, passes.
        assertTrue(ValueMismatchFilter(3))
    }
}
