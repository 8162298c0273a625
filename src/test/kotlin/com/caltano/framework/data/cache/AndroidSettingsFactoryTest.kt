/*
 * Checks that AndroidSettingsFactory, once created with the application context, maps a blank name
 * to the app's default preferences file (the package name followed by "_preferences") and any
 * other name to a file of that name.
 */
package com.caltano.framework.data.cache

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AndroidSettingsFactoryTest {
    @Test
    fun blankNameOpensTheAppsDefaultPreferences() {
        val context = RuntimeEnvironment.getApplication()
        // Only the context-taking create is called first; the name-taking calls below are made
        // after it.
        AndroidSettingsFactory.create(context)

        // A single space counts as blank, so the token lands in the default preferences file.
        AndroidSettingsFactory.create(" ").putString("token", "abc")
        AndroidSettingsFactory.create("session").putInt("count", 2)

        val defaults = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
        assertEquals("abc", defaults.getString("token", null))
        assertEquals(2, context.getSharedPreferences("session", Context.MODE_PRIVATE).getInt("count", 0))
    }
}
