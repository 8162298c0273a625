/*
 * Checks which events SwiftlyAnalyticsEventLogger stores through TelemetryDao. Click events are
 * saved under their ImpressionInstanceId, with the event's TenantId attribute when it has one and
 * otherwise with the tenant that the constructor's lambda returns. An ad_action event is not
 * stored, and an impression event that carries only AdId makes logEvent throw.
 */
package com.caltano.platform.framework.ads.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The ads logger keeps only ad events, each with an impression id, under its own tenant or the app's. */
@RunWith(RobolectricTestRunner::class)
class SwiftlyAnalyticsEventLoggerTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun onlyAdEventsAreStoredUnderTheirTenantOrTheDefaultOne() = runBlocking {
        // Dispatchers.Unconfined starts the logger's work in the calling thread rather than on a
        // separate pool.
        val logger = SwiftlyAnalyticsEventLogger(Dispatchers.Unconfined) { "tenant-app" }
        logger.setDefaultAttribute("InstallId", "install-1")

        logger.logEvent("ad_action", mapOf("ImpressionInstanceId" to "a-1"))
        logger.logEvent("click", mapOf("ImpressionInstanceId" to "c-1"))
        // The TenantId attribute takes precedence over the lambda's default, so c-2 is expected
        // under tenant-9.
        logger.logEvent("click", mapOf("ImpressionInstanceId" to "c-2", "TenantId" to "tenant-9"))

        val dao = TelemetryDao.telemetryDao()
        // Only rows whose ids start with "c-" are compared, because click rows saved by earlier
        // tests in the same JVM may also be checked out.
        assertEquals(mapOf("c-1" to "tenant-app", "c-2" to "tenant-9"),
            dao.checkoutTelemetries(tenantId = "click", priorities = emptySet()).filter { it.impressionId.startsWith("c-") }.associate { it.impressionId to it.tenantId })
        assertTrue(dao.checkoutTelemetries(tenantId = "ad_action", priorities = emptySet()).isEmpty())
        // The refusal is an IllegalStateException thrown from logEvent itself, not a row that is
        // silently left out.
        assertThrows(IllegalStateException::class.java) { logger.logEvent("impression", mapOf("AdId" to "ad-1")) }
        // The store outlives the test's app: what this test saved leaves it.
        dao.deleteTelemetries(arrayOf("c-1", "c-2"), "click")
    }
}
