package com.caltano.tsmc.slp

import app.listproducts.ProductListStateUpdates.ProductsListInteractor
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.signedIn
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import kxs.KxsProductSummary
import listitems.ListItemsState
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import pelbevex.PelbeVexViewModel
import stubs.server.StandInServer

/**
 * The sponsored landing page's product list view model as the started app builds it (PelbeVexModule, loaded by the
 * App's start): a product added from the page lands on the signed-in shopper's list.
 */
@RunWith(RobolectricTestRunner::class)
class PelbeVexViewModelFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun addsAPageProductToTheShoppersList() {
        val userId = signedIn()
        val koin = GlobalContext.get()
        val viewModel = koin.get<PelbeVexViewModel>()
        viewModel.attachScope(MainScope())
        val interactor = koin.get<ProductsListInteractor>()
        val inList = { runBlocking { interactor.isItemInList(userId, interactor.fetchSessionInfo().chainId, "p-oat") } }
        assertFalse(inList())
        val product = KxsProductSummary("Acme", "Oat milk", emptyList(), "p-oat", null, null, emptyList(), emptyList())
        viewModel.showProducts(false, true, product, ListItemsState.fromDataState(), "xhdpi", "phone")
        assertTrue(idleUntil(done = inList))
    }
}
