package app.net

import io.ktor.client.HttpClient
import tx.c_2
import java.util.Locale
import java.util.TimeZone

internal fun HttpClient.attachSwiftlyRequestHeaders(
    appName: String,
    appVersionName: String,
    appVersionCode: String,
    appId: String,
    deviceName: String,
    installId: String,
    osVersion: String,
    platform: String,
    provideInStoreId: suspend () -> String?,
    provideSelectedStore: suspend () -> String?,
    shouldAddSwiftlyHeadersTo: suspend (c_2) -> Boolean
) {
    this.attachHeaders(
        appName = appName,
        appVersionName = appVersionName,
        appVersionCode = appVersionCode,
        appId = appId,
        platform = platform,
        deviceOsVersion = osVersion,
        deviceInstallId = installId,
        deviceName = deviceName,
        shouldAddSwiftlyHeadersTo = shouldAddSwiftlyHeadersTo,
        provideLocaleId = {
            val locale: Locale? = Locale.getDefault()
            // Missing locale parts come back as empty strings, not null
            val computedLocaleId: String? = if (locale == null) {
                // A null locale and an empty language both end up as "*".
                null
            } else if (locale.language.isNullOrEmpty()) {
                "*"
            } else if (locale.country.isNullOrEmpty()) {
                // With language "en" and country "US" the id is "en-US"; with an empty country it
                // is just "en".
                locale.language
            } else {
                "${locale.language}-${locale.country}"
            }
            computedLocaleId ?: "*"
        },
        provideInStoreId = provideInStoreId,
        provideSelectedStore = provideSelectedStore,
        provideTimeZone = {
            TimeZone.getDefault().id
        }
    )
}
