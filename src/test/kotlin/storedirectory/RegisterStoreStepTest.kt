package storedirectory

import android.os.Looper
import app.rx.UserSessionDataSource
import app.session.observeRegistrationExtras
import app.store3.StoreDetailFactory
import app.store3.StoreMapContract
import app.store4.bindStoreId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import stubs.server.StoreDirectoryStandIn

/**
 * The registration's store step in the started app: Continue on a store of the store directory (the stand-in's) keeps it
 * in the sign-up's extras, which account creation sends.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterStoreStepTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun continueKeepsTheChosenStoreInTheSignUpsExtras() {
        StandInServer.start()
        StoreDirectoryStandIn.install()
        StoreDirectoryStandIn.putStore("1", "s42", 42, "1 Main St", "Portland", "OR", "97201", 45.5, -122.6)
        val koin = GlobalContext.get()
        val userSessions = koin.get<UserSessionDataSource>()
        val interactor = koin.get<StoreDetailFactory>()
        val vm = ForwardingSearchPresenter(StoreMapContract.createPresenter(), StoreMapContract.createView(interactor) { false })

        vm.bindStoreId("s42")
        val deadline = System.currentTimeMillis() + 10_000
        while (userSessions.observeRegistrationExtras().map { it.storeSummary?.id ?: "" }.onErrorReturnItem("").blockingGet() != "s42" &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val kept = userSessions.observeRegistrationExtras().blockingGet().storeSummary!!
        assertEquals(listOf("s42", 42, "1 Main St"), listOf(kept.id, kept.number, kept.addressLine1))
    }
}
