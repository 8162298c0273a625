/*
 * Builds a real session interactor over app data and a logged-in user, then gives a flyer
 * presenter stubbed store and flyer sources. A refresh must emit the store and the flyers,
 * preselecting the flyer whose id matches a stored name. The stored name is used only once, so a
 * later reload emits flyers with no selection.
 */
package obrotor

import android.content.Context
import android.os.Looper
import app.core2.AppDataSource
import app.data.CachingStrategy
import app.data.UserSessionContextDataSource
import app.flyer2.FlyerInfoDataSource
import app.flyer2.FlyerStoreDataSource
import app.model.DatedRecord
import app.model.StoreSummary
import app.rx.ShareSheetPlatformPolicy
import app.rx.asDataSource
import app.session4.create
import app.session5.SessionInteractor
import app.session5.toEnvInfo
import app.store.StoreSummaryFlyerStore
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sysnify.com.luckyrelationshop.R
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ObroTorPresenterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The app's normal preferences file, named by the string resource.
     */
    private val prefsName = context.getString(R.string.swiftly_framework_app_normal_prefs)

    @After
    fun tearDown() = stopKoin()

    /**
     * A minimal DatedRecord: only id and title are set, and the rest are null.
     */
    private class Record(override val id: String, override val title: String?) : DatedRecord {
        override val description: String? = null
        override val startDate: String? = null
        override val endDate: String? = null
        override val status: String? = null
        override val code: String? = null
    }

    @Test
    fun storedFlyerNameSelectsTheMatchingFlyerOnlyOnce() {
        val store = AppDataSource.create(context, defaultPrefsName = prefsName, onUserIdChange = {}).toEnvInfo()
        val sessions = UserSessionContextDataSource.create().asDataSource()
        val base = SessionInteractor.createInteractor(store, sessions, store)
        // Logs in user-7 and idles the main looper, so work the login posted there has run before
        // the interactor is built.
        store.login("user-7", emptySet()).blockingAwait()
        shadowOf(Looper.getMainLooper()).idle()

        // The last field, "0042", is the only postal code the flyer source below answers; any
        // other value gets an error.
        val flyerStore = StoreSummaryFlyerStore("s1", true, null, "1 Main St", "12345", "0042")
        val flyers = listOf(Record("weekly", "pub-1"), Record("holiday", "pub-2"))
        val interactor = ObroTorInteractor.create(
            base,
            object : FlyerStoreDataSource {
                override fun fetchFlyerStore(userId: String): Single<StoreSummary> = Single.just(flyerStore)
                override fun clearStore(userId: String) {}
                override fun saveStore(userId: String, store: StoreSummary) = Completable.complete()
            },
            object : FlyerInfoDataSource {
                override fun fetchFlyerInfo(postalCode: String, locale: String, cachingStrategy: CachingStrategy): Single<List<DatedRecord>> =
                    if (postalCode == "0042") Single.just(flyers) else Single.error(IllegalArgumentException(postalCode))
            },
            sessions,
            object : ShareSheetPlatformPolicy {
                override fun isShareSheetEnabled() = Single.just(false)
                override fun reset() {}
            }
        )
        // A name selection matches the flyer id whatever its case.
        interactor.saveAuthTokens("user-7", "Holiday")
        val presenter = ObroTor.create(interactor) { false }
        val events = presenter.observeEvents().test()

        // The refresh's events arrive asynchronously, and awaitCount blocks until at least three
        // have come.
        presenter.onRefresh()
        events.awaitCount(3)
        val first = events.values().last { it.flyers != null }
        // The store event carries the stubbed store, and the latest flyer event selects "holiday"
        // with the store's address.
        assertEquals(flyerStore, events.values().first { it.store != null }.store)
        assertEquals("holiday", first.selection?.flyer?.id)
        assertEquals("1 Main St", first.selection?.storeAddress)

        // The selection was cleared once read, so a reload selects nothing.
        Thread.sleep(200)
        presenter.onReload()
        // The reload brings the count to at least six; exactly two events carry flyers, one for
        // each load.
        events.awaitCount(6)
        assertEquals(2, events.values().count { it.flyers != null })
        assertNull(events.values().last { it.flyers != null }.selection)
        events.assertNoErrors()
        presenter.clear()
    }
}
