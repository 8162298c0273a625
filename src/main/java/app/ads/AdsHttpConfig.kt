/*
 * Mutable holder for a suspending base-URL lookup that may return null, and for an HttpClient
 * transform.
 */
package app.ads

import io.ktor.client.HttpClient

class AdsHttpConfig(
  var provideBaseUrl: suspend () -> String?,
  var modifyHttpClient: HttpClient.() -> HttpClient,
)
