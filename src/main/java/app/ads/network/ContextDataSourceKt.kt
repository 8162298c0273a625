package app.ads.network

/**
 * Resets by setting the base URL to an empty string.
 */
fun ContextDataSource.resetBaseUrl() = setBaseUrl("")
