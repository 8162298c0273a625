package app.versioncheck

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.VersionCheckStandIn
import versioncheck.VersionCheckResult
import versioncheck.VersionChecker

/** The started app's VersionChecker asks the environment's server whether this build (4.8.3) is still supported. */
@RunWith(RobolectricTestRunner::class)
class VersionCheckFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        // The versions held stay in the stand-in's data: a later test's start would be told to update.
        StandInServer.data.remove("appCompatibility")
    }

    @Test
    fun aBuildBelowTheRecommendedVersionIsToldToUpdateAndTheAnswerHoldsForThatEnvironment() {
        // The environment points at the default port: a server an earlier test left on another port is stopped first.
        StandInServer.stop()
        StandInServer.start()
        val checker = GlobalContext.get().get<VersionChecker>()

        VersionCheckStandIn.hold(minimumVersion = "4.0", recommendedVersion = "4.10")
        val first = runBlocking { checker.checkAppVersion(null) } as VersionCheckResult.CompleteUpdate
        VersionCheckStandIn.hold(minimumVersion = "5.0", recommendedVersion = "5.0")
        val again = runBlocking { checker.checkAppVersion(null) } as VersionCheckResult.CompleteUpdate

        assertEquals(StandInServer.baseUrl.trimEnd('/'), first.environment)
        assertEquals(listOf(true, true, false), listOf(first.result.isConclusive, first.result.isRecommendedUpdate(), first.result.isRequiredUpdate()))
        // A conclusive answer is not asked again in the same environment.
        assertEquals(false, again.result.isRequiredUpdate())
    }
}
