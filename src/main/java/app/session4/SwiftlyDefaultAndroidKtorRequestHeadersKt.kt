/*
 * Collects the hosts of the URLs in the swiftly_framework_env_base_urls string array, then passes
 * configure a predicate that accepts a request only when its URL host is one of them.
 */
package app.session4

import android.content.Context
import app.net.configure
import app.uri.UriReference
import io.ktor.client.HttpClient
import sysnify.com.luckyrelationshop.R

internal fun HttpClient.attachRequestHeaders(
    context: Context,
    appName: String,
    installId: String,
    provideInStoreId: suspend () -> String,
    provideSelectedStore: suspend () -> String,
) {
    // Entries without a parsed host are dropped, and duplicates collapse into one.
    val trustHostnames: Set<String> = context
        .resources
        .getStringArray(R.array.swiftly_framework_env_base_urls)
        .mapNotNull { s -> UriReference.UriParser.parse(s).host }
        .toSet()

    // Matching needs the exact string, so a subdomain of a listed host does not match, and a null
    // host never does.
    val isTrusted: (kotlin.String?) -> Boolean =
        { hostName -> hostName in trustHostnames }

    configure(
        context,
        appName,
        installId,
        provideInStoreId,
        provideSelectedStore,
        shouldAddSwiftlyHeadersTo = { request -> isTrusted.invoke(request.url.host) },
    )
}
