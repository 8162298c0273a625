/*
 * Adds session, device, locale, time-zone and cookie headers to each request the filter matches.
 * The init block follows the current and updated sessions and, for each session, that user's store
 * number, and keeps the latest values in volatile fields. A two-count latch holds every
 * intercepted request until a first session and a first store number have arrived. Cookies from
 * the first response that carries Set-Cookie are kept and sent with later requests.
 */
package app.client

import app.data.SessionInfo
import app.network.FilteredInterceptor
import app.network.RequestFilter
import app.rx.SessionSource
import app.scheduler.AppScheduler
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import rx.createSilentObserver
import rx.toValueOrError

internal class SessionHeaderInterceptor(
    private val platform: String,
    private val appVersionName: String,
    private val appId: String,
    private val appVersionCode: String,
    private val osVersion: String,
    private val deviceModel: String,
    private val deviceManufacturer: String,
    private val legacyAccessTokenProvider: AccessTokenProvider,
    sessionInfoDataSource: SessionSource,
    selectedStoreNumberHeaderDataSource: StoreNumberDataSource,
    requestFilter: RequestFilter,
    private val acceptLanguage: () -> String = { getLocaleTag() }
) : FilteredInterceptor(requestFilter) {

    // Written on the background scheduler and read on the request thread. It stays null until the
    // first session arrives, and that arrival also gives the latch its first count.
    @Volatile
    private var session: SessionInfo? = null

    //The cookie headers from the first response that sets cookies, sent again with later requests
    @Volatile
    private var cookieHeaders: List<String>? = null

    interface AccessTokenProvider {
        fun getAccessToken(): String
    }

    // Empty until the first store-number emission. It is written from the store-number streams and
    // read by addRequestHeaders.
    @Volatile
    private var selectedStoreNumber: String = ""

    //SessionInfo and the current store number must be received before HTTP requests can be performed. Once
    //all data is available, this count down latch reaches 0.
    private val sessionReadyLatch = CountDownLatch(2)

    // The seed user and later updates are merged and deduplicated, so a session emitted again
    // unchanged does not start another store-number subscription. ignoreElements with a silent
    // observer means only the doOnNext side effects matter.
    init {
        Observable.merge(
            sessionInfoDataSource.currentUser().toObservable(),
            sessionInfoDataSource.observeUpdates()
        )
            .distinctUntilChanged()
            .observeOn(AppScheduler.background())
            .doOnNext {
                val firstSession = session == null
                session = it
                // Only the first session counts the latch down. It opens after two countDowns, and
                // further countDowns have no effect.
                if (firstSession) sessionReadyLatch.countDown()
            }
            .flatMap { sessionInfo ->

                selectedStoreNumberHeaderDataSource.observeStoreNumber(sessionInfo.userId)
                    .map { it.toString() }
                    .startWith(
                        selectedStoreNumberHeaderDataSource.getStoreNumber(sessionInfo.userId)
                            .toValueOrError()
                            .map { it.value?.toString() ?: "" }
                            .toObservable()
                    )
                    .observeOn(AppScheduler.background())
                    .doOnNext {
                        // The startWith value comes first: the one-shot store number, or an empty
                        // string when it has no value. Live updates follow it. Each emission
                        // counts down, so the first one gives the second of the two counts.
                        selectedStoreNumber = it
                        sessionReadyLatch.countDown()
                    }
                    .map { sessionInfo }
            }
            .ignoreElements()
            .subscribe(createSilentObserver())
    }

    override fun interceptMatched(chain: Interceptor.Chain): Response {
        // Blocks the calling thread, with no timeout, until both counts have arrived. If either
        // source never emits, requests wait here.
        sessionReadyLatch.await()
        val requestWithSessionHeader = addRequestHeaders(chain.request())
        val response = chain.proceed(requestWithSessionHeader)
        //Save cookie values for subsequent requests
        val cookies = response.headers("Set-Cookie")
        if (cookies.isNotEmpty()) {
            storeCookieHeaders(cookies)
        }
        return response
    }

    /**
     * Add session and user agent headers to the request
     */
    fun addRequestHeaders(request: Request): Request {
        // addHeader appends rather than replaces, so a Content-Type already on the request is kept
        // next to the added one. Session values become empty strings while no session is set.
        return request.newBuilder()
            .addHeader(HEADER_CONTENT_TYPE, "application/json")
            // Referer contains the app id
            .addHeader(HEADER_REFERER, "${platform.lowercase()}-app://$appId")
            .addHeader(HEADER_ACCEPT_LANGUAGES, acceptLanguage())

            .addHeader(
                HEADER_CLIENT_APP_USER_AGENT,
                "PrestoQ/$appVersionName " +
                        "($appId; " +
                        "build:$appVersionCode; " +
                        "$platform $osVersion" +
                        ")"
            )
            // Legacy access token
            .addHeader(HEADER_FIREBASE_AUTH_TOKEN, legacyAccessTokenProvider.getAccessToken())
            .addHeader(HEADER_CLIENT_INFO, buildClientInfo())
            .addHeader(HEADER_SESSION, session?.storeId ?: "")
            .addHeader(HEADER_USER_SELECTED_STORE, selectedStoreNumber)
            .addHeader(HEADER_APP_INSTALL_ID, session?.installId.orEmpty())

            .addHeader(HEADER_TIME_ZONE, TimeZone.getDefault().id)
            //Add any stored cookie headers
            .apply {
                cookieHeaders?.forEach { addHeader(HEADER_COOKIE, it) }
            }
            // Default the `Accept` header to application/json when the request has none
            .apply {
                // Only Accept is checked against the original request. Every other header is added
                // whether or not it is already present.
                if (request.header(HEADER_ACCEPT) == null) {
                    addHeader(HEADER_ACCEPT, "application/json")
                }
            }.build()
    }

    // Semicolons are stripped because they end each entry. For example,
    // "v".formatClientInfoEntry("1.2;3") gives "v=1.23;".
    private fun String.formatClientInfoEntry(value: String): String =
        "$this=${value.replace(";", "")};"

    // Avoids repeating the maker. Manufacturer Acme with model "Acme X1" or "X1" gives "Acme X1",
    // and "unknown" in any case gives just the model. An empty manufacturer is contained in every
    // model, so it also gives the model.
    private fun buildDeviceLabel(): String =
        if (deviceManufacturer.equals("unknown", ignoreCase = true) ||
            deviceModel.contains(deviceManufacturer)
        ) {
            deviceModel
        } else {
            "$deviceManufacturer $deviceModel"
        }

    // Gives, for example, "v=1.2;os=Android 13;d=Acme X1;", with every entry ending in a
    // semicolon.
    private fun buildClientInfo(): String =
        HEADER_CLIENT_INFO_VERSION.formatClientInfoEntry(appVersionName) +
                HEADER_CLIENT_INFO_OS.formatClientInfoEntry("$platform $osVersion") +
                HEADER_CLIENT_INFO_DEVICE.formatClientInfoEntry(buildDeviceLabel())

    // Runs on the background scheduler, so a request sent right after may not carry the cookies
    // yet. Only the first list stored is kept, and later Set-Cookie values are ignored.
    private fun storeCookieHeaders(cookies: List<String>) {
        Completable.fromAction {
            if (cookieHeaders == null) {
                cookieHeaders = cookies
            }
        }
            .subscribeOn(AppScheduler.background())
            .subscribe(createSilentObserver())
    }


    companion object LocaleTags {
        private const val HEADER_ACCEPT_LANGUAGES = "Accept-Language"
        private const val HEADER_REFERER = "Referer"
        private const val HEADER_CONTENT_TYPE = "Content-Type"
        private const val HEADER_FIREBASE_AUTH_TOKEN = "X-Firebase-Auth"
        private const val HEADER_USER_SELECTED_STORE = "X-Swiftly-Selected-Store"
        private const val HEADER_CLIENT_APP_USER_AGENT = "X-Swiftly-User-Agent"
        private const val HEADER_CLIENT_INFO = "X-PrestoQ-ClientInfo"
        private const val HEADER_SESSION = "X-Swiftly-In-Store-Context"
        private const val HEADER_APP_INSTALL_ID = "X-Swiftly-App-InstallId"
        private const val HEADER_COOKIE = "Cookie"
        private const val HEADER_CLIENT_INFO_VERSION = "v"
        private const val HEADER_CLIENT_INFO_OS = "os"
        private const val HEADER_CLIENT_INFO_DEVICE = "d"
        private const val HEADER_ACCEPT = "Accept"

        /**
         * returns a locale tag eg. en-AU, or * when no locale is available
         */
        private fun getLocaleTag(): String {
            // Treated as nullable so that a missing default gives "*". For example, en/AU gives
            // "en-AU", en with an empty country gives "en", and an empty language gives "*".
            val locale: Locale? = Locale.getDefault()
            return locale?.let {
                when {
                    it.language.isNullOrEmpty() -> "*"
                    it.country.isNullOrEmpty() -> it.language
                    else -> "${it.language}-${it.country}"
                }
            } ?: "*"
        }

        private const val HEADER_TIME_ZONE = "X-Swiftly-Client-Time-Zone"
    }
}
