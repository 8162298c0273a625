/*
 * Turns the app's identity values and store lookups into one call to attachSwiftlyHeaders. The
 * Accept-Language and time zone providers are filled in here from the JVM's default locale and
 * default time zone, and they are read again each time those providers are invoked.
 */
package app.net

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import net.attachSwiftlyHeaders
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
    shouldAddSwiftlyHeadersTo: suspend (HttpRequestBuilder) -> Boolean
) {
    this.attachSwiftlyHeaders(
        appName = appName,
        appVersionName = appVersionName,
        appVersionCode = appVersionCode,
        appId = appId,
        platform = platform,
        osVersion = osVersion,
        installId = installId,
        deviceName = deviceName,
        shouldAddSwiftlyHeadersTo = shouldAddSwiftlyHeadersTo,
        provideAcceptLanguage = {
            val locale: Locale? = Locale.getDefault()
            // Missing locale parts come back as empty strings, not null
            val computedLocaleId: String? = if (locale == null) {
                // The locale is typed as nullable, so a null default locale gives null here, which
                // the elvis below turns into the "*" wildcard.
                null
            } else if (locale.language.isNullOrEmpty()) {
                "*"
            } else if (locale.country.isNullOrEmpty()) {
                // A language with no country yields only the language code, such as "en"; with
                // both parts the result is "en-US".
                locale.language
            } else {
                "${locale.language}-${locale.country}"
            }
            computedLocaleId ?: "*"
        },
        provideInStoreId = provideInStoreId,
        provideSelectedStore = provideSelectedStore,
        provideClientTimezone = {
            TimeZone.getDefault().id
        }
    )
}
