/*
 * Keeps the current environment and a per-environment user session (user id, anonymous flag,
 * roles) in Settings storage, under keys of the form "envId:name". The constructor reads the
 * stored environment choice, creates an install id on first run, moves pre-version-1 unprefixed
 * keys under the default environment's keys, then loads the selected environment's session.
 * Suspend methods change state on singleThreadedCoroutineContext, write through a suspend wrapper
 * of the same Settings store, and emit a fresh SessionInfo on sessionFlow. onUserIdChange receives
 * the user id at construction and whenever anonymous mode flips.
 */
package session

import analytics.AnalyticsClient
import config2.EnvironmentData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID
import com.russhwolf.settings.Settings
import com.russhwolf.settings.coroutines.toSuspendSettings

/**
 * An id stored under swiftly_env that has no entry in envMap falls back to defaultEnv at
 * construction.
 */
class SessionEnvDataSourceImpl(
    private val coroutineDispatcher: CoroutineDispatcher,
    defaultEnv: EnvironmentData,
    private val envMap: MutableMap<String, EnvironmentData>,
    private val defaultPersistenceName: String,
    private val settingsFactory: Settings.Factory,
    private val singleThreadedCoroutineContext: CoroutineContext,
    private val onUserIdChange: (String) -> Unit,
) : SessionManager {

    /**
     * Scope for background writes that callers don't wait for.
     */
    private val scope = CoroutineScope(SupervisorJob() + sharedContext)

    /**
     * Assigned by loadEnvSession during init before anything reads it; "unknown" marks a session
     * with no user, as endSession stores.
     */
    private lateinit var authenticationId: String
    private var anonymousMode = false
    private lateinit var installId: String
    private lateinit var currentEnv: EnvironmentData
    /**
     * With no replay or buffer, emit drops the value when nobody collects and otherwise suspends
     * until every collector has taken it; late collectors see only later values.
     */
    private val currentEnvFlow: MutableSharedFlow<EnvironmentData> = MutableSharedFlow()

    private val roles = mutableSetOf<String>()
    private val sessionInfoFlow: MutableSharedFlow<SessionInfo> = MutableSharedFlow()

    init {
        val settings = settings()

        val selectedEnv = (settings.getStringOrNull("swiftly_env")?.let { envMap[it] } ?: defaultEnv)

        // Only the first run generates, persists and reports an id to AnalyticsClient; later runs
        // reuse the stored value without reporting it.
        installId = settings.getStringOrNull("installId") ?: run {
            val newId = UUID.randomUUID().toString()
            settings.putString("installId", newId)
            AnalyticsClient.setInstallId(newId)
            newId
        }

        // Migration runs before loadEnvSession so the moved values are already under the new keys
        // when the default environment is the one being loaded.
        migrateLegacyStorage(selectedEnv.id, defaultEnv.id)

        loadEnvSession(selectedEnv.id)
        currentEnv = selectedEnv
        onUserIdChange(authenticationId)
    }

    /**
     * While anonymousMode is set the stored id is replaced by "anonymous"; roles is copied so the
     * emitted value is unaffected when the set is later cleared.
     */
    private fun sessionInfo() = createSessionInfo(
        chainId = currentEnv.chainId,
        installId = installId,
        roles = roles.toSet(),
        userId = if (anonymousMode) "anonymous" else authenticationId,
    )

    private fun storage() = settings().toSuspendSettings(coroutineDispatcher)
    private fun settings(): Settings = settingsFactory.create(defaultPersistenceName)
    /**
     * For example, envId "prod" and key "swiftly_user_id" give "prod:swiftly_user_id".
     */
    private fun prefixedKey(prefix: String, key: String) = "$prefix:$key"

    private fun inStoreIdKey(envId: String) = prefixedKey(envId, "swiftly_in_store_id")
    private fun inStoreNameKey(envId: String) = prefixedKey(envId, "swiftly_in_store_name")
    private fun rolesKey(envId: String) = prefixedKey(envId, "swiftly_roles")
    private fun userIdKey(envId: String) = prefixedKey(envId, "swiftly_user_id")
    private fun anonymousModeKey(envId: String) = prefixedKey(envId, "swiftly_anonymous_mode")

    private fun isAnonymous(envId: String): Boolean {
        return settings().getBoolean(anonymousModeKey(envId), false)
    }

    private fun loadAuthenticationId(envId: String): String {
        return settings().getStringOrNull(userIdKey(envId)) ?: "unknown"
    }

    private fun loadRoles(envId: String): Set<String> {
        // Roles are stored comma-joined: "a,b" gives {"a","b"}, a missing key gives an empty set,
        // and an empty string gives a set holding one empty string.
        return settings().getStringOrNull(rolesKey(envId))?.split(",")?.toSet() ?: setOf()
    }

    private fun migrateLegacyStorage(envId: String, defaultEnvId: String) {
        val settings = settings()
        // Version 0 means not yet migrated; writing 1 below makes this block run once per store.
        val currentVersion = settings.getInt("swiftly_storage_version", 0)

        if (currentVersion < 1) {
            val authId = settings.getStringOrNull("authenticationId") ?: "unknown"
            val anonymous = settings.getBoolean("anonymousMode", false)
            val storeId = settings.getStringOrNull("inStoreId") ?: ""
            val storeName = settings.getStringOrNull("inStoreName") ?: ""
            // Legacy roles are split on ", " and later rewritten joined with ",", the format
            // loadRoles reads; "a, b" becomes "a,b".
            val userRoles = settings.getStringOrNull("roles")?.split(", ")?.toSet() ?: setOf()

            val oldKeys = listOf(
                "authenticationId",
                "updatedAuthentication",
                "anonymousMode",
                "inStoreId",
                "inStoreName",
                "roles",
            )
            oldKeys.forEach { settings.remove(it) }

            settings.putInt("swiftly_storage_version", 1)

            // The migrated session is written under defaultEnvId's keys whatever environment is
            // selected.
            settings.putString(userIdKey(defaultEnvId), authId)
            settings.putBoolean(anonymousModeKey(defaultEnvId), anonymous)
            settings.putString(inStoreIdKey(defaultEnvId), storeId)
            settings.putString(inStoreNameKey(defaultEnvId), storeName)
            settings.putString(rolesKey(defaultEnvId), userRoles.joinToString(","))
        }
    }

    /**
     * Updates memory before persisting, under the current environment's key.
     */
    private suspend fun updateAnonymousInternal(anonymous: Boolean) = withContext(singleThreadedCoroutineContext) {
        anonymousMode = anonymous
        storage().putBoolean(anonymousModeKey(currentEnv.id), anonymous)
    }

    /** Loads the user id, anonymous mode and roles stored for the environment [envId]. */
    private fun loadEnvSession(envId: String) {
        authenticationId = loadAuthenticationId(envId)
        anonymousMode = isAnonymous(envId)
        roles.clear()
        roles.addAll(loadRoles(envId))
    }

    /**
     * Runs inside setEnvironment's single-threaded context. Storing env in envMap lets the
     * persisted id resolve at the next construction, and loadEnvSession swaps in the new
     * environment's stored session before either flow emits.
     */
    private suspend fun updateSwiftlyEnvInternal(env: EnvironmentData) {
        envMap[env.id] = env
        currentEnv = env
        loadEnvSession(env.id)
        storage().putString("swiftly_env", env.id)
        currentEnvFlow.emit(env)
        sessionInfoFlow.emit(sessionInfo())
    }

    /**
     * Returns the current environment's baseUrl, read on the single-threaded context.
     */
    override suspend fun fetchId(): String = withContext(singleThreadedCoroutineContext) {
        currentEnv.baseUrl
    }

    override suspend fun endSession() {
        // Stores "unknown" with no roles; going through startSession also turns anonymous mode
        // off.
        startSession("unknown", emptySet())
    }

    override suspend fun startSession(authId: String, roles: Set<String>) {
        withContext(singleThreadedCoroutineContext) {
            // Persists before updating memory and emitting, under the current environment's keys.
            storage().putString(userIdKey(currentEnv.id), authId)
            storage().putString(rolesKey(currentEnv.id), roles.joinToString(","))
            authenticationId = authId
            this@SessionEnvDataSourceImpl.roles.clear()
            this@SessionEnvDataSourceImpl.roles.addAll(roles)
            updateAnonymousInternal(false)
            sessionInfoFlow.emit(sessionInfo())
        }
    }

    override val sessionFlow: Flow<SessionInfo> get() = sessionInfoFlow.asSharedFlow()

    override suspend fun setPersistent(anonymous: Boolean) {
        withContext(singleThreadedCoroutineContext) {
            // An unchanged value causes no write, callback or emission.
            if (anonymousMode == anonymous) return@withContext

            updateAnonymousInternal(anonymous)
            onUserIdChange(if (anonymous) "anonymous" else authenticationId)
            sessionInfoFlow.emit(loadSessionInfo())
        }
    }

    override suspend fun loadSessionInfo(): SessionInfo = withContext(singleThreadedCoroutineContext) {
        sessionInfo()
    }

    override suspend fun getEnvironment(): EnvironmentData = withContext(singleThreadedCoroutineContext) {
        currentEnv
    }

    override fun setAuthUserId(installId: String) {
        // Returns before the write; the field changes only after storage finishes, on scope rather
        // than the single-threaded context.
        scope.launch {
            storage().putString("installId", installId)
            this@SessionEnvDataSourceImpl.installId = installId
        }
    }

    override suspend fun setEnvironment(env: EnvironmentData?) = withContext(singleThreadedCoroutineContext) {
        // A null env leaves the environment unchanged and emits nothing.
        if (env != null) updateSwiftlyEnvInternal(env)
    }
}
