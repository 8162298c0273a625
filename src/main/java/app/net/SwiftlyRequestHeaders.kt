/*
 * Installs an HttpSend interceptor on a Ktor HttpClient that adds locale, client-info, install,
 * user-agent, store and time-zone headers to each request the caller's predicate accepts, then
 * sends it. The first overload turns fixed app and device details into two strings once at setup:
 * a semicolon-separated client-info value and a user-agent. It passes both to the second overload,
 * which does the interception. Values that can change (language, store ids, time zone) come from
 * suspend providers called on every request, while the fixed strings are captured when the
 * interceptor is set up.
 */
package app.net

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpHeaders

/**
 * Configure an [HttpClient] with common request headers.
 *
 * Any new property should be supplied as a provider function that will be
 * called for each request, to ensure that the latest value will be used.
 */
fun HttpClient.attachSwiftlyRequestHeaders(
    appName: String,
    appVersionName: String,
    appVersionCode: String,
    appId: String,
    platform: String,
    osVersion: String,
    installId: String,
    deviceName: String,
    shouldAddSwiftlyHeadersTo: suspend (HttpRequestBuilder?) -> Boolean,
    provideAcceptLanguage: suspend () -> String,
    provideInStoreId: suspend () -> String?,
    provideSelectedStore: suspend () -> String?,
    provideClientTimezone: suspend () -> String
) {
    // Built once here: version 1.2, os 14, platform Android and device X1 give "v=1.2;os=Android
    // 14;d=X1;".
    val clientInfoHeaderValue = buildClientInfoHeader(
        appVersionName,
        osVersion,
        platform,
        deviceName
    )

    val userAgent = buildUserAgent(
        appName,
        appVersionName,
        appVersionCode,
        appId,
        platform,
        osVersion
    )

    // The fixed user-agent is wrapped in a lambda so it fits the provider-based signature of the
    // lower-level overload.
    attachSwiftlyRequestHeaders(
        clientInfo = clientInfoHeaderValue,
        installId = installId,
        shouldAddSwiftlyHeadersTo = shouldAddSwiftlyHeadersTo,
        provideAcceptLanguage = provideAcceptLanguage,
        provideClientTimezone = provideClientTimezone,
        provideInStoreId = provideInStoreId,
        provideSelectedStore = provideSelectedStore,
        provideSwiftlyUserAgent = { userAgent }
    )
}

// Semicolons separate the pairs, so they are removed from the value.
private fun formatHeaderPair(key: String, value: String) =
    "$key=${value.replace(";", "")};"

private fun buildClientInfoHeader(
    appVersionName: String,
    osVersion: String,
    platform: String,
    deviceName: String
): String {
    // Each pair carries its own trailing semicolon, so the joined value always ends with one.
    return formatHeaderPair("v", appVersionName) +
        formatHeaderPair("os", "$platform $osVersion") +
            formatHeaderPair("d", deviceName)
}

/**
 * For ("App", "1.2", "34", "app.id", "Android", "14") this yields "App/1.2 (app.id; build:34;
 * Android 14)"; no separator inside the values is stripped.
 */
fun buildUserAgent(
    appName: String,
    appVersionName: String,
    appVersionCode: String,
    appId: String,
    platform: String,
    osVersion: String
) =
    "$appName" +
        "/" +
        "$appVersionName" +
        " (" +
        "$appId" +
        "; build:" +
        "$appVersionCode" +
        "; " +
        "$platform" +
        " " +
        "$osVersion" +
        ")"

/**
 * Every value except clientInfo and installId is read from a provider at send time.
 */
fun HttpClient.attachSwiftlyRequestHeaders(
    clientInfo: String,
    installId: String,
    shouldAddSwiftlyHeadersTo: suspend (HttpRequestBuilder?) -> Boolean,
    provideAcceptLanguage: suspend () -> String,
    provideClientTimezone: suspend () -> String,
    provideInStoreId: suspend () -> String?,
    provideSelectedStore: suspend () -> String?,
    provideSwiftlyUserAgent: suspend () -> String
) {
    // Each call adds another interceptor, so calling this twice on one client makes every header
    // below appear twice.
    plugin(HttpSend).intercept { request ->
        if (!shouldAddSwiftlyHeadersTo(request)) {
            // Send this request without the extra headers
            return@intercept execute(request)
        }

        // The providers run in this order before any header is touched; if one throws, the request
        // is never executed.
        val acceptLanguage = provideAcceptLanguage()
        val clientTimeZone = provideClientTimezone()
        // A null store id becomes an empty string, so the header is still sent, just blank.
        val inStoreId = provideInStoreId() ?: ""
        val selectedStoreId = provideSelectedStore() ?: ""
        val swiftlyUserAgent = provideSwiftlyUserAgent()

        // append adds a value rather than replacing one, so a header the request already carries
        // ends up with a second value.
        request.headers.apply {
            append(
                HttpHeaders.AcceptLanguage,
                acceptLanguage
            )
            append(
                "X-PrestoQ-ClientInfo",
                clientInfo
            )
            append(
                "X-Swiftly-App-InstallId",
                installId
            )
            append(
                "X-Swiftly-User-Agent",
                swiftlyUserAgent
            )
            append(
                "X-Swiftly-In-Store-Context",
                inStoreId
            )
            append(
                "X-Swiftly-Selected-Store",
                selectedStoreId
            )
            append(
                "X-Swiftly-Client-Time-Zone",
                clientTimeZone
            )
        }

        // Passes the changed request on and returns the resulting call.
        execute(request)
    }
}
