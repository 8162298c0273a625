/*
 * Checks how the app sorts failures into network, retryable and fatal errors. It builds three
 * failures: a real OkHttp connection refused by a closed port, a 429 answer wrapped as a Retrofit
 * HttpException, and a plain IllegalStateException. It runs them through the detection function
 * the started app registers in Koin. It also feeds them to the home screen's presenter, built with
 * an interactor that does nothing, and reads the state each one emits.
 */
package com.caltano.tsmc.home

import app.account3.createRetryPolicy
import java.lang.reflect.Proxy
import java.net.ServerSocket
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class NetworkErrorFromStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun failedConnectionShowsTheNetworkErrorAndATooManyRequestsAnswerIsRetried() {
        // Binding port 0 gets a free port, and closing it at once leaves no listener there, so the
        // call below fails to connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        val connectionFailure = runCatching {
            OkHttpClient().newCall(Request.Builder().url("http://localhost:$closedPort/").build()).execute()
        }.exceptionOrNull()!!
        val tooManyRequests = HttpException(Response.error<Any>(429, "".toResponseBody()))
        val otherFailure = IllegalStateException("no category")

        // The detection function that the started app hands the store map and product category screens.
        val detect: (Throwable) -> Boolean = GlobalContext.get().get(named("network error detection function"))
        // Only the connection failure counts as a network error; the 429 answer and the other
        // exception do not.
        assertEquals(listOf(true, false, false), listOf(connectionFailure, tooManyRequests, otherFailure).map(detect))

        // The home screen's presenter with the same policy: a network error, a retryable error, else a fatal one.
        val interactor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HomeContract.HomeInteractor::class.java)) { _, _, _ -> null }
        // The interactor above is a proxy whose every call returns null, so only handleError
        // drives the presenter here.
        val presenter = HomeContract.createPresenter(interactor as HomeContract.HomeInteractor, createRetryPolicy()) as MerchandizedCategoryPresenter
        val shown = presenter.observe().test()
        // Each error emits one state in this order, and the assertion reads three flags per state.
        listOf(connectionFailure, tooManyRequests, otherFailure).forEach(presenter::handleError)
        assertEquals(
            listOf(listOf(true, false, false), listOf(false, true, false), listOf(false, false, true)),
            shown.values().map { listOf(it.isNetworkError(), it.isRetryableError(), it.isFatalError()) })
    }
}
