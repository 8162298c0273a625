package app.ads

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig

internal fun createHttpClient(
  config: HttpClientConfig<*>.() -> Unit,
): HttpClient {
  return HttpClient(lx.a_2) {
    // The caller's config runs against the client configuration before the client is built.
    config(this)
  }
}
