package app.ads

import app.facade.AdsFacade
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The started app's ads repository gets the ad cache, whose Json installs ad.dto's serializers module. */
@RunWith(RobolectricTestRunner::class)
class AdCacheFromStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theAdsRepositoryOfTheStartedAppGetsTheAdCache() {
        val koin = GlobalContext.get()

        assertTrue(koin.get<AdsFacade>() is AdsRepository)
        assertTrue(koin.get<AdStore>() is AdCache)
    }
}
