/*
 * Maps configuration keys to string-array resource ids and reads the configured URLs back out of
 * an EnvData's attributes. Each getter throws IllegalStateException when its attribute is absent.
 */
package app.di5

import app.core2.EnvData
import sysnify.com.luckyrelationshop.R

fun endpointConfig(): Map<String, Int> = mapOf(
    "tsmc_api_url" to R.array.tsmc_api_urls,
    "tsmc_auth_url" to R.array.tsmc_auth_urls,
    "tsmc_initialize_url" to R.array.tsmc_initialize_urls,
    "swiftly_oauth_path" to R.array.tsmc_swiftly_oauth_paths,
    EnvData.analyticsEndpointKey to R.array.tsmc_analytics_base_url,
)

/**
 * endpointConfig uses this same key for the analytics array, so the resource and the getter below
 * stay on one key.
 */
val EnvData.Companion.analyticsEndpointKey: String
  get() = "com.caltano.tsmc.data.ANALYTICS_ENDPOINT"

/**
 * Unlike the getters below, the error message includes the env id; a non-String value fails the
 * cast with ClassCastException.
 */
val EnvData.analyticsUrl: String
  get() = (getAttribute<Any>(EnvData.analyticsEndpointKey)
      ?: throw IllegalStateException("analytics URL not configured for env: $id")) as String

val EnvData.apiUrl: String
  get() = getAttribute<Any>("tsmc_api_url") as String?
      ?: throw IllegalStateException("Must have tsmc_api_url configured")

val EnvData.authUrl: String
  get() = getAttribute<Any>("tsmc_auth_url") as String?
    ?: throw IllegalStateException("Must have tsmc_auth_url configured")

val EnvData.initializeUrl: String
  get() = getAttribute<Any>("tsmc_initialize_url") as String?
      ?: throw IllegalStateException("Must have tsmc_initialize_url configured")
