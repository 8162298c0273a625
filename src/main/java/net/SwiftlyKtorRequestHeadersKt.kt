/*
 * Adds app-identifying headers to outgoing requests by intercepting the client's HttpSend plugin.
 * attachSwiftlyHeaders builds a cookie-style client-info string and a user agent once, then hands
 * them to attachRequestHeaders. On each send, attachRequestHeaders asks the filter whether to
 * decorate the request. If so, it calls every provider afresh and appends seven headers before
 * executing.
 */
package net

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.plugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpHeaders

/**
 * Ktor's HTTP log messages pass through UserAgentSupplier, which forwards each one unchanged to
 * logging.Logger.
 */
private val logger: Logger = UserAgentSupplier()
fun getLogger(): Logger = logger

fun HttpClient.attachSwiftlyHeaders(
    appName: String,
    appVersionName: String,
    appVersionCode: String,
    appId: String,
    platform: String,
    osVersion: String,
    installId: String,
    deviceName: String,
    shouldAddSwiftlyHeadersTo: suspend (HttpRequestBuilder) -> Boolean,
    provideAcceptLanguage: suspend () -> String,
    provideInStoreId: suspend () -> String?,
    provideSelectedStore: suspend () -> String?,
    provideClientTimezone: suspend () -> String,
) {
    val cookie = buildCookieValue(appVersionName, osVersion, platform, deviceName)
    // Both strings are computed once here, so the user-agent lambda passed below returns this same
    // value on every request.
    val userAgent = buildUserAgent(appName, appVersionName, appVersionCode, appId, platform, osVersion)
    attachRequestHeaders(
        cookie,
        installId,
        shouldAddSwiftlyHeadersTo,
        provideAcceptLanguage,
        provideClientTimezone,
        provideInStoreId,
        provideSelectedStore
    ) { userAgent }
}

fun buildUserAgent(
    appName: String,
    appVersionName: String,
    appVersionCode: String,
    appId: String,
    platform: String,
    osVersion: String
) = "$appName/$appVersionName ($appId; build:$appVersionCode; $platform $osVersion)"

private fun buildCookieValue(
    appVersionName: String,
    osVersion: String,
    platformName: String,
    deviceName: String
): String = cookie("v", appVersionName) + cookie("os", "$platformName $osVersion") + cookie("d", deviceName)

/**
 * Semicolons are stripped from the value because ';' ends each entry; for example cookie("d",
 * "a;b") gives "d=ab;".
 */
private fun cookie(key: String, value: String) =
    "$key=${value.replace(";", "")};"

fun HttpClient.attachRequestHeaders(
    clientInfo: String,
    installId: String,
    shouldAddSwiftlyHeadersTo: suspend (HttpRequestBuilder) -> Boolean,
    provideAcceptLanguage: suspend () -> String,
    provideClientTimezone: suspend () -> String,
    provideInStoreId: suspend () -> String?,
    provideSelectedStore: suspend () -> String?,
    provideSwiftlyUserAgent: suspend () -> String,
) {
    // The providers are suspend functions called inside the interceptor, so language, time zone
    // and store values can change from one request to the next.
    plugin(HttpSend).intercept { it ->
        // Requests that should not carry the Swiftly headers are sent unchanged
        if (!shouldAddSwiftlyHeadersTo(it)) return@intercept execute(it)

        val acceptLanguage = provideAcceptLanguage()
        val clientTimeZone = provideClientTimezone()
        // A null in-store id or selected store is sent as an empty header value; the header itself
        // is still appended.
        val inStoreContext = provideInStoreId() ?: ""
        val selectedStore = provideSelectedStore() ?: ""
        val swiftlyUserAgent = provideSwiftlyUserAgent()

        val headers = it.headers
        headers.append(HttpHeaders.AcceptLanguage, acceptLanguage)
        headers.append("X-PrestoQ-ClientInfo", clientInfo)
        headers.append("X-Swiftly-App-InstallId", installId)
        headers.append("X-Swiftly-User-Agent", swiftlyUserAgent)
        headers.append("X-Swiftly-In-Store-Context", inStoreContext)
        headers.append("X-Swiftly-Selected-Store", selectedStore)
        headers.append("X-Swiftly-Client-Time-Zone", clientTimeZone)

        execute(it)
    }
}
