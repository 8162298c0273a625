package app.productdetail

import com.caltano.tsmc.idleUntil
import app.product2.ProductService
import app.products.view.ProductDetailViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import stubs.server.ProductsStandIn
import stubs.server.StandInServer
import java.util.concurrent.TimeUnit
import com.caltano.tsmc.signedIn

/** The started app's product details presenter: a product picked from its search loads by its id from the stand-in, and one the service does not hold gives an error. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    /** Holds two products at the stand-in and signs a shopper in; gives the started app's Koin. */
    private fun signedInWithProducts(): org.koin.core.Koin {
        // Only p-1 and p-2 are held, so the search for "chocolate" is expected to give p-2 alone
        // and p-9 stays unknown.
        ProductsStandIn.hold(listOf(
            ProductsStandIn.product("p-1", "Whole Milk 1 gal", "Dairy Farms", "4.29"),
            ProductsStandIn.product("p-2", "Chocolate Milk", "Dairy Farms", "2.49"),
        ))
        signedIn("ada@example.com", "Passw0rd1")
        return GlobalContext.get()
    }

    /**
     * Each test builds its own presenter from the container's default dependency and the named
     * error detection function, and clears it at the end.
     */
    private fun presenter(koin: org.koin.core.Koin) =
        ProductDetailContract.createPresenter(koin.get(), koin.get(named("network error detection function")))

    @Test
    fun aProductFromTheSearchLoadsItsDetails() {
        val koin = signedInWithProducts()
        // With the 60 second timeout, blockingGet throws instead of blocking forever, and single()
        // fails the test unless exactly one preview product comes back.
        val picked = koin.get<ProductService>()
            .fetchSearchResults(true, "network-1", "site-1", "Search", null, 10, 0, "chocolate", null, emptyList(), null, "Search")
            .timeout(60, TimeUnit.SECONDS).blockingGet().previewProducts.single()

        val presenter = presenter(koin)
        // The subscription is made before bind, so the events that bind causes are recorded, and
        // the filter keeps only the loaded ones.
        val loaded = presenter.observe().filter { it.hasProductDetail }.test()
        // The !! throws if the search result carries no id.
        presenter.bind(picked.id!!, null, "site-1", "network-1", "ProductDetails", "ProductDetails")

        // assertTrue fails the test if idleUntil gives false.
        assertTrue(idleUntil { loaded.values().isNotEmpty() })
        val product = loaded.values().first().productDetailResult!!.product
        assertEquals("p-2" to "Chocolate Milk", product.id to product.name)
        // The price that the service holds for it.
        assertEquals("2.49", product.productDetails!!.baseInfo.price!!.value)
        presenter.clear()
    }

    @Test
    fun aProductTheServiceDoesNotHoldGivesAnErrorInsteadOfDetails() {
        val presenter = presenter(signedInWithProducts())
        val events = presenter.observe().test()
        presenter.bind("p-9", null, "site-1", "network-1", "ProductDetails", "ProductDetails")

        // An error event must arrive, and none of the recorded events may carry product detail.
        assertTrue(idleUntil { events.values().any { it.error != null } })
        assertTrue(events.values().none { it.hasProductDetail })
        presenter.clear()
    }

    /** The screen's view model: the error dialog's OK (retry) dismisses the error, and a later start loads nothing again. */
    @Test
    fun theErrorDialogsOkDismissesTheErrorAndALaterStartLoadsNothingAgain() {
        val viewModel = ProductDetailViewModel(ProductDetailContract.createReducer(), presenter(signedInWithProducts()))
        val events = viewModel.eventObservable().test()
        viewModel.loadProduct("p-9", null, "site-1", "network-1", "ProductDetails", "ProductDetails")
        assertTrue(idleUntil { events.values().any { it.error != null && !it.isErrorDismissed } })

        viewModel.retry()
        assertTrue(idleUntil { events.values().any { it.isErrorDismissed } })

        // If one undismissed error was recorded before, the count after the second load must still
        // be one; the fixed sleep gives a wrongly repeated load time to show.
        val errors = events.values().count { it.error != null && !it.isErrorDismissed }
        viewModel.loadProduct("p-9", null, "site-1", "network-1", "ProductDetails", "ProductDetails")
        Thread.sleep(2_000)
        assertEquals(errors, events.values().count { it.error != null && !it.isErrorDismissed })
    }
}
