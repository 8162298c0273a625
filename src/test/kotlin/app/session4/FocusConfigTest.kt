/*
 * Checks UserFocusDataSource.fromContext against the app's resources. With no extra configuration,
 * a destination that has no focus config gets back the default passed in. An extra string array
 * whose length differs from the focus destination id array is refused at construction with an
 * IllegalStateException whose message names both arrays and their sizes.
 */
package app.session4

import app.core2.UserFocus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sysnify.com.luckyrelationshop.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FocusConfigTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aDestinationWithoutAConfigGetsTheDefaultFocus() = runBlocking {
        // All three optional arguments are null, so no extra configuration is given.
        val source = UserFocusDataSource.fromContext(app, null, null, null)
        // mainNavHostFragment serves as a destination with no focus config of its own.
        assertEquals(UserFocus.empty, source.findConfig(R.id.mainNavHostFragment, UserFocus.empty))
    }

    @Test
    fun anExtraArrayThatDoesNotCoverEveryDestinationIsRefusedByName() {
        val error = assertThrows(IllegalStateException::class.java) {
            UserFocusDataSource.fromContext(app, null, mapOf("env" to R.array.swiftly_framework_env_ids), null)
        }
        // Both sizes are read from the resources, so the expected message follows the arrays
        // instead of fixed numbers.
        val size = app.resources.getStringArray(R.array.swiftly_framework_env_ids).size
        val destinations = app.resources.obtainTypedArray(R.array.focus_destination_ids).length()
        assertEquals(
            "You must define as many string extras as destination keys. Check swiftly_framework_env_ids and " +
                "focus_destination_ids; expected $destinations, but was $size",
            error.message
        )
    }
}
