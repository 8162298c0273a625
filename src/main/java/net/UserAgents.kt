package net

private val logger: io.ktor.client.engine.HttpClientEngineFactory<*> = io.ktor.client.engine.okhttp.OkHttp
private val telemetry = createTelemetry()

/**
 * Helper function to build the HTTP user agent
 */
fun buildUserAgent(appName: String, appVersionName: String): String {
    // When the http.agent property is unset, the template inserts the text "null".
    return "$appName/$appVersionName ${System.getProperty("http.agent")}"
}

/**
 * The platform's own HTTP agent (the http.agent property), read once when the file's values are made.
 */
private fun createTelemetry(): String? = System.getProperty("http.agent")
