/*
 * Checks the Rx extensions over a real Robolectric SharedPreferences file: storing, fetching and
 * observing a string, removal by null, and how type mismatches and thrown operations become
 * errors.
 */
package app.prefs2

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.errors.MessageException
import app.prefs.observeValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SharedPreferencesRxTest {
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("test_prefs", Context.MODE_PRIVATE)

    @Test
    fun storedStringIsReadBackAndNullRemovesIt() {
        prefs.storeString("count", "42").blockingAwait()
        assertEquals("42", prefs.fetchString("count").blockingGet())
        // observeValue maps the stored "42" through toInt, giving 42.
        assertEquals(42, prefs.observeValue("count") { it.toInt() }.blockingGet())

        prefs.storeString("count", null).blockingAwait()
        assertFalse(prefs.contains("count"))
        // A missing key gives MessageException, not an empty value.
        prefs.fetchString("count").test().assertError(MessageException::class.java)
    }

    @Test
    fun wrongTypeAndFailingOperationBecomeErrors() {
        prefs.edit().putInt("number", 1).commit()
        // An Int stored under the key also gives MessageException when read as a string.
        prefs.fetchString("number").test().assertError(MessageException::class.java)

        // The exception thrown inside the operation is delivered as the error, keeping its type.
        prefs.performCompositeOperation { throw IllegalStateException("no") }
            .test().assertError(IllegalStateException::class.java)
    }
}
