package net

import hx.a_2
import qx.d_2
import tx.c_2
import yx.o0_2

private val logger: d_2 = UserAgentSupplier()
fun getLogger(): d_2 = logger

fun a_2.attachSwiftlyHeaders(
    appName: String,
    appVersionName: String,
    appVersionCode: String,
    appId: String,
    platform: String,
    osVersion: String,
    installId: String,
    deviceName: String,
    shouldAddSwiftlyHeadersTo: suspend (c_2) -> Boolean,
    provideAcceptLanguage: suspend () -> String,
    provideInStoreId: suspend () -> String?,
    provideSelectedStore: suspend () -> String?,
    provideClientTimezone: suspend () -> String,
) {
    // Built once at install time. For example, "1.2", "14", "Android" and "Phone" give
    // "v=1.2;os=Android 14;d=Phone;".
    val cookie = buildCookieValue(appVersionName, osVersion, platform, deviceName)
    // Every request reuses this value, e.g. "App/1.2 (app.id; build:34; Android 14)".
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
 * Semicolons separate entries, so they are removed from the value: "a;b" becomes "ab".
 */
private fun cookie(key: String, value: String) =
    "$key=${value.replace(";", "")};"

fun a_2.attachRequestHeaders(
    clientInfo: String,
    installId: String,
    shouldAddSwiftlyHeadersTo: suspend (c_2) -> Boolean,
    provideAcceptLanguage: suspend () -> String,
    provideClientTimezone: suspend () -> String,
    provideInStoreId: suspend () -> String?,
    provideSelectedStore: suspend () -> String?,
    provideSwiftlyUserAgent: suspend () -> String,
) {
    nx.l_2.b(this, nx.s_2.c).d { it ->
        // Requests that should not carry the Swiftly headers are sent unchanged
        if (!shouldAddSwiftlyHeadersTo(it)) return@d a(it)

        // Providers run on every request, in this order, so a changed language or timezone applies
        // to the next request.
        val acceptLanguage = provideAcceptLanguage()
        val clientTimeZone = provideClientTimezone()
        // A null store id or selected store still sends the header, with an empty value.
        val inStoreContext = provideInStoreId() ?: ""
        val selectedStore = provideSelectedStore() ?: ""
        val swiftlyUserAgent = provideSwiftlyUserAgent()

        val headers = it.a()
        headers.g(o0_2.a.e(), acceptLanguage)
        headers.g("X-PrestoQ-ClientInfo", clientInfo)
        headers.g("X-Swiftly-App-InstallId", installId)
        headers.g("X-Swiftly-User-Agent", swiftlyUserAgent)
        headers.g("X-Swiftly-In-Store-Context", inStoreContext)
        headers.g("X-Swiftly-Selected-Store", selectedStore)
        headers.g("X-Swiftly-Client-Time-Zone", clientTimeZone)

        a(it)
    }
}
