package app.net

import app.data.SourceException
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import kotlin.time.Duration.Companion.seconds

/**
 * General Ktor client pipeline
 *
 * @param appName app name
 * @param appVersionName app version name (1.0.1, etc)
 * @param appVersionCode app version code
 * @param appId app id
 * @param platform short-desc platform
 * @param osVersion version of the OS on the device
 * @param connectTimeout the socket connection timeout in milliseconds, 15 seconds by default
 * @param socketTimeout a socket timeout in milliseconds, [connectTimeout] by default
 * @param requestTimeout a request/response timeout in milliseconds, [connectTimeout] by default
 */
internal fun HttpClientConfig<*>.installClientPipeline(
    appName: String,
    appVersionName: String,
    appVersionCode: String,
    appId: String,
    platform: String,
    osVersion: String,
    connectTimeout: Long = 15.seconds.inWholeMilliseconds,
    socketTimeout: Long = connectTimeout,
    requestTimeout: Long = connectTimeout
) {
    installDefaultHeaders(
        appName,
        appVersionName,
        appVersionCode,
        appId,
        platform,
        osVersion
    )
    // All values are milliseconds. Passing only connectTimeout = 5000 sets the socket and request
    // timeouts to 5000 as well; with no arguments all three are 15000.
    install(HttpTimeout) {
        this.connectTimeoutMillis = connectTimeout
        this.socketTimeoutMillis = socketTimeout
        this.requestTimeoutMillis = requestTimeout
    }
    installCorePlugin()
    installResponseValidator()
}

internal fun HttpClientConfig<*>.installResponseValidator() {
    HttpResponseValidator(ResponseValidator)
}

internal fun HttpClientConfig<*>.installDefaultHeaders(
    appName: String,
    appVersionName: String,
    appVersionCode: String,
    appId: String,
    platform: String,
    osVersion: String
) = install(UserAgent) {
    this.agent = buildUserAgent(
        appName,
        appVersionName,
        appVersionCode,
        appId,
        platform,
        osVersion
    )
}

internal fun HttpClientConfig<*>.installCorePlugin() {
    install(ContentNegotiation)
}

/**
 * A function object, so it can be handed straight to HttpResponseValidator.
 */
private object ResponseValidator : (HttpCallValidatorConfig) -> Unit {
    fun HttpCallValidatorConfig.installValidator() {
        this.validateResponse { httpResponse: HttpResponse ->
            if (httpResponse.status.value in 400..599) {
                // An unreadable error body must not hide the HTTP failure, so a parse error leaves
                // the response null and the status code is still reported.
                val errorResponse: ErrorResponse? = try {
                    httpResponse.body<ErrorResponse>()
                } catch (ex: Exception) {
                    null
                }
                val errorEx = ErrorResponseException(
                    errorResponse = errorResponse,
                    httpStatusCode = httpResponse.status.value
                )
                // This one status is wrapped in SourceException; every other error status throws
                // ErrorResponseException directly.
                throw if (httpResponse.status == HttpStatusCode.TooManyRequests) {
                    SourceException(null, errorEx)
                } else {
                    errorEx
                }
            }
        }
    }
    override fun invoke(config: HttpCallValidatorConfig) = config.installValidator()
}
