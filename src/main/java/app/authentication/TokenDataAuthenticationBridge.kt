/*
 * Keeps account state in step across the session manager, the token provider, local token storage
 * and two analytics sinks whenever the user signs in, signs out, goes anonymous or switches
 * environment. Except for setInstallationId, each public method launches its work on a private
 * coroutine scope and returns before that work finishes. This class puts no order between
 * separately launched jobs. The installation id is held in a mutable field that the analytics HTTP
 * client provider reads when it runs, so headers carry whatever id is current at that moment.
 */
package app.authentication

import config2.AppConfiguration
import config2.ServiceEnvironmentConfiguration
import config2.createEnvironmentData
import app.common.SuspendAction
import app.offset.Offset
import app.shopper.storage.ZalteVoLocalDataSource
import auth.jwt.TokenInfo
import com.caltano.platform.framework.ads.data.SwiftlyAnalyticsEventLogger
import com.caltano.platform.framework.ads.data.TelemetryUploader
import com.caltano.platform.framework.ads.data.configureSwiftlyAdAnalyticsLogging
import identity.TokenProvider
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import telemetry.AnalyticsClient
import telemetry.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import net.attachSwiftlyHeaders
import net.install
import session.SessionManager
import session.installIdKey
import session.setTenantId
import session.setUserId
import session.userIdKey
import session.tenantIdKey
import session.appVersionKey
import java.util.UUID

/**
 * Account authentication coordination
 */
class TokenDataAuthenticationBridge(
    coroutineDispatcher: CoroutineDispatcher,
    private val appConfiguration: AppConfiguration,
    private val sessionEnvDataSource: SessionManager,
    private val swiftlyIdentityDataSource: TokenProvider,
    private val clearables: Set<SuspendAction>,
    private val zalteVoLocalDataSource: ZalteVoLocalDataSource,
    private val swiftlyAnalyticsEventLogger: SwiftlyAnalyticsEventLogger
) {
    /**
     * SupervisorJob keeps a failure in one launched job from cancelling the scope or the jobs
     * started by other calls.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + coroutineDispatcher)
    /**
     * Starts as a fresh random UUID per instance and is used for the analytics headers until
     * setInstallationId replaces it.
     */
    private var installationId: String = UUID.randomUUID().toString()
    private var installed = false

    /**
     * Runs synchronously on the caller's thread and writes the same id to the session manager,
     * this field and both analytics sinks.
     */
    fun setInstallationId(installationId: String) {
        sessionEnvDataSource.setAuthUserId(installationId)
        this.installationId = installationId
        swiftlyAnalyticsEventLogger.setDefaultAttribute(AnalyticsClient.installIdKey(), installationId)
        AnalyticsClient.setAttribute(AnalyticsClient.installIdKey(), installationId)
        installed = true
    }

    /**
     * Steps run in order inside one coroutine: end the session, run each clearable in the set's
     * iteration order, drop the stored access token and session, then blank TenantUserId. If any
     * step throws, the steps after it are skipped.
     */
    fun clearAuthentication() {
        coroutineScope.launch {
            sessionEnvDataSource.endSession()
            clearables.forEach { it.run() }
            zalteVoLocalDataSource.run {
                clearAccessToken()
                clearSession()
            }
            AnalyticsClient.setAttribute("TenantUserId", "")
        }
    }

    /**
     * Each call marks the session persistent and gives analytics a new random user id, so two
     * anonymous calls report two different users. Stored tokens are left as they are.
     */
    fun setAnonymousMode() {
        coroutineScope.launch {
            sessionEnvDataSource.setPersistent(true)
            val newId = UUID.randomUUID().toString()
            swiftlyAnalyticsEventLogger.setDefaultAttribute(AnalyticsClient.userIdKey(), newId)
            AnalyticsClient.setUserId(newId)
            AnalyticsClient.setAttribute("TenantUserId", "")
        }
    }

    fun setAuthentication(
        userId: String,
        roles: Set<String>,
        authenticationData: TokenInfo
    ) {
        setAuthenticationWithCallback(userId, roles, authenticationData, null)
    }

    /**
     * If updateToken throws, the coroutine returns early. The session stays started, but no tokens
     * are saved, analytics keep their old user id and the callback never runs. On success the
     * callback runs last, on the scope's dispatcher, after storage and analytics are updated.
     */
    fun setAuthenticationWithCallback(
        userId: String,
        roles: Set<String>,
        authenticationData: TokenInfo,
        callback: (() -> Unit)?
    ) {
        coroutineScope.launch {
            // The session starts first because fetchId is read as an argument to the token update
            // that follows.
            sessionEnvDataSource.startSession(userId, roles)
            try {
                swiftlyIdentityDataSource.updateToken(
                    userId,
                    sessionEnvDataSource.fetchId(),
                    authenticationData
                )
            } catch (ignore: Exception) {
                return@launch
            }
            zalteVoLocalDataSource.saveRefreshToken(authenticationData.refreshToken)
            zalteVoLocalDataSource.saveAccessToken(userId)
            AnalyticsClient.setUserId(userId)
            swiftlyAnalyticsEventLogger.setDefaultAttribute(AnalyticsClient.userIdKey(), userId)
            callback?.invoke()
        }
    }

    /**
     * Stores the new environment in the session, then points telemetry at it, then sets tenant and
     * app version attributes.
     */
    fun updateCurrentEnv(env: ServiceEnvironmentConfiguration) {
        coroutineScope.launch {
            sessionEnvDataSource.setEnvironment(
                createEnvironmentData(
                    baseUrl = env.baseUrl,
                    chainId = env.chainId,
                    id = env.id,
                    analyticsBaseUrl = env.analyticsBaseUrl,
                    type = env.type
                )
            )
            // Both providers are lambdas, so the analytics URL and HTTP client are built when the
            // uploader calls them, not here.
            TelemetryUploader.default.configureSwiftlyAdAnalyticsLogging(
                serviceUrlProvider = {
                    env.analyticsBaseUrl
                },
                httpClientProvider = {
                    val loggingHttpClient = config {
                        install(appConfiguration.packageConfiguration.appName,
                            appConfiguration.packageConfiguration.versionString)
                        // LogLevel.ALL logs every request and response. Each message goes both to
                        // standard output with a prefix and to Logger with a fixed tag.
                        install(Logging) {
                            level = LogLevel.ALL
                            logger = object : io.ktor.client.plugins.logging.Logger {
                                override fun log(message: String) {
                                    println("SWIFTLY_NETWORK $message")
                                    Logger.log(
                                        msg = message,
                                        tags = arrayOf(
                                            "internalfile"
                                        )
                                    )
                                }
                            }
                        }
                    }
                    loggingHttpClient.attachSwiftlyHeaders(
                        appConfiguration.packageConfiguration.appName,
                        appConfiguration.packageConfiguration.versionString,
                        appConfiguration.packageConfiguration.versionCode.toString(),
                        appConfiguration.packageConfiguration.appId,
                        appConfiguration.platformConfiguration.platform,
                        appConfiguration.platformConfiguration.osVersion,
                        installationId,
                        "Unknown",
                        { true },
                        { "en" },
                        { "" },
                        { "" },
                        { Offset.default().value }
                    )
                    loggingHttpClient
                }
            )

            // The tenant id comes from the app configuration, not from env, so switching
            // environment does not change it.
            swiftlyAnalyticsEventLogger.setDefaultAttribute(
                AnalyticsClient.tenantIdKey(),
                appConfiguration.tenantConfiguration.tenantId
            )
            AnalyticsClient.setTenantId(appConfiguration.tenantConfiguration.tenantId)
            AnalyticsClient.setAttribute(
                AnalyticsClient.appVersionKey(),
                appConfiguration.packageConfiguration.versionString
            )
        }
    }
}
