package com.caltano.platform.framework.ads.data

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PendingTelemetryFromStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aSavedImpressionIsStoredCheckedOutOnceAndBackAfterAFailedUploadUntilCompleted() = runBlocking {
        // The app's start hands the ads database the app's context: it opens on SQLite.
        val dao = TelemetryDao.telemetryDao()
        val at = Instant.fromEpochMilliseconds(System.currentTimeMillis())
        dao.saveTelemetry("imp-1", at, "tenant-1", "install-1", "user-1", "impression", mapOf("placement" to "home|top"))
        dao.saveTelemetry("clk-1", at, "tenant-1", "install-1", "user-1", "click", emptyMap())

        val stored = dao.checkoutTelemetries(tenantId = "impression", priorities = emptySet()).single()
        assertEquals(listOf("imp-1", "tenant-1", "install-1", "user-1", "impression"),
            listOf(stored.impressionId, stored.tenantId, stored.installId, stored.userId, stored.eventName))
        assertEquals(at, stored.priority)
        assertEquals(mapOf("placement" to "home|top"), stored.attributes)

        // Checked out rows are not handed out again; a failed upload returns them.
        assertTrue(dao.checkoutTelemetries(tenantId = "impression", priorities = emptySet()).isEmpty())
        dao.markTelemetriesUploaded(arrayOf("imp-1"), "impression")
        assertEquals(listOf("imp-1"), dao.checkoutTelemetries(tenantId = "impression", priorities = emptySet()).map { it.impressionId })

        // A completed upload keeps them out, even after a clean-up returns what was left checked out.
        dao.deleteTelemetries(arrayOf("imp-1"), "impression")
        dao.cleanUpAndRemoveFailedTelemetries(maxRetries = 9)
        assertTrue(dao.checkoutTelemetries(tenantId = "impression", priorities = emptySet()).isEmpty())
        // (The ads database is the JVM's: an earlier test's clicks may be held there too.)
        assertTrue("clk-1" in dao.checkoutTelemetries(tenantId = "click", priorities = setOf("other")).map { it.impressionId })
    }
}
