/*
 * Builds a request filter that matches only requests whose URL host equals the host of one of the
 * base URLs in a string array resource.
 */
package app.endpoints

import android.content.Context
import app.network.RequestFilter
import app.uri.UriReference
import okhttp3.Request
import sysnify.com.luckyrelationshop.R

internal fun createHostMatcher(context: Context): RequestFilter {
    val resArray: Array<String> = context.resources.getStringArray(R.array.swiftly_framework_env_base_urls)
    // Hosts are parsed once, when the filter is created. Scheme, port and path are dropped, and
    // matching is exact string equality.
    val hosts = resArray.map { UriReference.parse(it).host }.toSet()
    return object : Any(), RequestFilter {
        public override fun matches(request: Request): Boolean {
            return hosts.contains(request.url.host)
        }
    }
}
