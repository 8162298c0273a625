package com.caltano.platform.framework.ads.data

import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.account3.UserSessionRepository
import com.caltano.tsmc.App
import com.caltano.tsmc.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.AdsStandIn
import stubs.server.StandInServer

/** The started app's ad telemetry: a reported ad impression is stored and uploaded to the analytics service. */
@RunWith(RobolectricTestRunner::class)
class AdTelemetryUploadFromStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aReportedImpressionIsUploadedByTheWorkerAndLeavesTheStore() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication() as App
        AdsStandIn.events.clear()
        val workManager = WorkManager.getInstance(app)
        assertEquals(listOf(WorkInfo.State.ENQUEUED),
            workManager.getWorkInfosForUniqueWork(SwiftlyAnalyticsEventLogger.periodicWorkerTag()).get().map { it.state })

        // The main screen gets the session repository at start; its token bridge registers the ads logger.
        GlobalContext.get().get<UserSessionRepository>()
        analytics2.create(adsSiteId = "site-1", calculateScreenName = { "home" })
            .trackAdImpression(campaignId = "ad-7", impressionId = "imp-7", placementId = "home|top", creativeId = null)

        assertTrue(uploadedAdEvent("impression", mapOf("AdImpressionId" to "imp-7")))
        // An accepted upload leaves nothing pending.
        assertTrue(idleUntil { runBlocking { TelemetryDao.telemetryDao().checkoutTelemetries(tenantId = "impression", priorities = emptySet()).isEmpty() } })
    }
}
