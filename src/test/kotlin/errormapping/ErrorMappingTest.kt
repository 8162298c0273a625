/*
 * Checks how failures of a real Retrofit config service call map to display kinds through
 * ApiExceptionError.toDialogType, and how each error kind maps by itself. Calls go to
 * StandInServer, either after it has stopped, so the port does not answer, or at a path it does
 * not know, so it answers 404. failureOf turns each failing call into the error that the mapping
 * is given.
 */
package errormapping

import app.config.ConfigService
import app.config.createConfigService
import app.network.BaseUrlProvider
import app.network.ServiceFactory
import app.remote.error.ApiExceptionError
import app.remote.error.NetworkErrorKind
import app.remote.error.ServerErrorKind
import app.remote.error.TimeoutErrorKind
import app.remote.error.UnknownErrorKind
import com.squareup.moshi.Moshi
import config.json.addConfigJsonAdapterFactory
import mvi.CommonDisplayError
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorMappingTest {

    /**
     * Builds the service through ServiceFactory with the config JSON adapters and the RxJava 2
     * call adapter, so fetchConfigMetaData gives an Rx source whose blockingGet is used below.
     */
    private fun configService(baseUrl: String): ConfigService {
        val retrofit = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addConfigJsonAdapterFactory().build()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        return ServiceFactory.create(object : BaseUrlProvider { override val baseUrl = baseUrl }, OkHttpClient(), retrofit)
            .createConfigService()
    }

    /**
     * blockingGet wraps a checked failure such as an IOException in a RuntimeException, so cause
     * gives back the original. A RuntimeException with no cause, such as Retrofit's HttpException,
     * is returned as it is. A call that succeeds throws an AssertionError, which is not caught
     * here.
     */
    private fun failureOf(call: () -> Unit): Throwable = try {
        call(); throw AssertionError("the call did not fail")
    } catch (e: RuntimeException) {
        e.cause ?: e
    }

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun unreachableServerShowsASnackbar() {
        // start(0) binds a free port; stopping right after leaves a port that nothing listens on,
        // so the connection fails.
        val port = StandInServer.start(0).port
        StandInServer.stop()
        val error = failureOf { configService("http://localhost:$port/").fetchConfigMetaData().blockingGet() }

        assertEquals(CommonDisplayError.SnackbarError, ApiExceptionError(error).toDialogType())
    }

    @Test
    fun serverErrorAnswerShowsABanner() {
        val server = StandInServer.start(0)
        // The stand-in answers an unknown resource with 404: Retrofit fails the call with an HttpException.
        val error = failureOf { configService("${server.baseUrl}retired/").fetchConfigMetaData().blockingGet() }

        // The 404 becomes a BannerError, unlike ServerErrorKind on its own, which maps to null
        // below.
        assertEquals(CommonDisplayError.BannerError, ApiExceptionError(error).toDialogType())
    }

    @Test
    fun errorKindsMapToTheirDisplays() {
        assertEquals(CommonDisplayError.SnackbarError, NetworkErrorKind.toDialogType())
        assertEquals(CommonDisplayError.DialogError, TimeoutErrorKind.toDialogType())
        assertEquals(CommonDisplayError.FullscreenError, UnknownErrorKind.toDialogType())
        assertNull(ServerErrorKind.toDialogType())
    }
}
