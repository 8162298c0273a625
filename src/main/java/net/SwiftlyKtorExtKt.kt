/*
 * Configures a Ktor client in one call. install sets a User-Agent from the app name and version,
 * applies the three timeouts and enables JSON content negotiation. It also registers the validator
 * that turns 4xx and 5xx responses into exceptions.
 */
package net

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlin.time.Duration.Companion.seconds

fun HttpClientConfig<*>.install(
    appName: String,
    appVersionName: String,
    requestTimeoutMillis: Long = 15.seconds.inWholeMilliseconds,
    connectTimeoutMillis: Long = requestTimeoutMillis,
    socketTimeoutMillis: Long = requestTimeoutMillis,
) {
    installDefaultRequest(appName, appVersionName)
    install(HttpTimeout) {
        this.requestTimeoutMillis = requestTimeoutMillis
        this.connectTimeoutMillis = connectTimeoutMillis
        this.socketTimeoutMillis = socketTimeoutMillis
    }
    installPlugin()
    installResponseValidator()
}

fun HttpClientConfig<*>.installDefaultRequest(appName: String, appVersionName: String) {
    install(UserAgent) {
        agent = buildUserAgent(appName, appVersionName)
    }
}

fun HttpClientConfig<*>.installResponseValidator() {
    HttpResponseValidator(ValidatorInstaller)
}

fun HttpClientConfig<*>.installPlugin() {
    this.install(ContentNegotiation) { json() }
}
