package com.caltano.platform.framework.ads.data

import androidx.startup.AppInitializer
import com.caltano.tsmc.App
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PendingTelemetryFromStartTest {
    private val app = RuntimeEnvironment.getApplication() as App

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aSavedImpressionIsStoredCheckedOutOnceAndBackAfterAFailedUploadUntilCompleted() = runBlocking {
        // What the manifest's androidx.startup provider does at the app's start (Robolectric creates no
        // content providers itself): the ads database gets the app's context and opens on SQLite.
        AppInitializer.getInstance(app).initializeComponent(AndroidAdsContextInitializer::class.java)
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
