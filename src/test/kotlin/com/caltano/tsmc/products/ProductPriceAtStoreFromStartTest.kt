package com.caltano.tsmc.products

import com.caltano.tsmc.idleUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.ProductsStandIn
import stubs.server.StandInServer

/**
 * Product detail at the shopper's store: the details screen shows the product's price there (the products service
 * answers it as the store's price tag). A compose-tests class: the chosen store stays with its JVM.
 */
@RunWith(RobolectricTestRunner::class)
class ProductPriceAtStoreFromStartTest {

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("products", "product").forEach { StandInServer.data.remove(it) }
    }

    @Test
    fun withTheShoppersStoreTheDetailScreenShowsTheProductsPriceThere() {
        ProductsStandIn.hold(listOf(ProductsStandIn.product("p-1", "Whole Milk 1 gal", "Dairy Farms", "4.29")))
        val texts = openDetails("p-1", storeChosen = true)
        val priceShown = idleUntil { "Whole Milk 1 gal" in texts() && "4.29" in texts() }
        assertTrue(texts(), priceShown && "Select a store to see prices" !in texts() && "Price not available at this store" !in texts())
    }
}
