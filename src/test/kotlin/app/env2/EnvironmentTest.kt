/*
 * Tests createEnvironment on the Robolectric application. It returns a default environment
 * together with every environment keyed by id, and it throws IllegalStateException when the
 * requested default id is not among them.
 */
package app.env2

import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnvironmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun environmentsComeFromResourcesAndPointAtThisMachine() {
        val context = RuntimeEnvironment.getApplication()
        // Destructuring relies on the result exposing the default environment first and the
        // id-keyed map second.
        val (default, all) = context.createEnvironment()

        assertEquals("production", default.id)
        assertEquals(setOf("production", "staging"), all.keys)
        assertEquals("Staging", all.getValue("staging").attributes["name"])
        // The base URL is passed as the assertion message, so a failure shows which URL broke the
        // rule.
        all.values.forEach { assertTrue(it.baseUrl, it.baseUrl.startsWith("http://localhost:8089/")) }
    }

    @Test(expected = IllegalStateException::class)
    fun unknownDefaultEnvironmentIsRefused() {
        // No assertion is needed: the expected exception alone decides the outcome.
        RuntimeEnvironment.getApplication().createEnvironment(defaultEnvId = "nowhere")
    }
}
