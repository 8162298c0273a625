/*
 * Creates a Ktor HttpClient on the OkHttp engine and runs the caller's configuration block inside
 * the client builder.
 */
package app.ads

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp

internal fun createHttpClient(
  config: HttpClientConfig<*>.() -> Unit,
): HttpClient {
  return HttpClient(OkHttp) {
    config(this)
  }
}
