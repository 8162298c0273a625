/*
 * Keeps an in-memory copy of the session (user id, anonymous mode, store id and name, roles) and
 * the current environment, and loads it from two SharedPreferences files. Per-environment values
 * are stored under keys of the form "envId:name". Changes to either file come back through
 * onSharedPreferenceChanged, which refreshes the copy and emits the new SessionInfo or EnvData on
 * shared flows. The mutable session fields are written on singleThreadedCoroutineContext, and
 * getSession reads them on that same context. The public setters mostly write preferences and
 * leave it to the change listener to update the copy.
 */
package app.session4

import android.content.Context
import android.content.SharedPreferences
import app.core2.AppDataSource
import app.core2.AppEnvDataSource
import app.core2.EnvData
import app.data.MissingDataException
import app.data.SessionInfo
import app.data.singleThreadContext
import app.errors.FailedCommitException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

internal class SessionInfoDataSource(
    context: Context,
    defaultEnv: EnvData,
    overridePrefsName: String,
    defaultPrefsName: String,
    val envMap: MutableMap<String, EnvData>,
    private val singleThreadedCoroutineContext: CoroutineContext = singleThreadContext,
    private val onUserIdChange: (String) -> Unit,
) : AppDataSource, AppEnvDataSource, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Base key names. Only schemaKey and envKey are stored bare. The others are stored per
     * environment through envKey(envId, name).
     */
    private val schemaKey = "swiftly_storage_version"
    private val envKey = "swiftly_env"
    private val anonymousModeKey = "swiftly_anonymous_mode"
    private val inStoreIdKey = "swiftly_in_store_id"
    private val inStoreNameKey = "swiftly_in_store_name"
    private val userIdKey = "swiftly_user_id"
    private val rolesKey = "swiftly_roles"

    /**
     * In-memory copy of the session. It is written only on singleThreadedCoroutineContext: by
     * updateStateFrom during init, by inMemoryReadScope blocks and by updateAnonymousModeInternal.
     */
    private var anonymousMode: Boolean = false
    private var inStoreId: String? = null
    private var inStoreName: String? = null
    private var userId: String? = null
    private val roles = mutableSetOf<String>()
    /**
     * No replay is configured, so a collector sees only emissions made after it subscribes. Call
     * getSession for the current value.
     */
    private val sessionFlow = MutableSharedFlow<SessionInfo>()

    /**
     * An AtomicReference lets getCurrentEnv and getChainIdSync read the environment from any
     * thread without switching context.
     */
    private val currentEnvRef = AtomicReference<EnvData>()
    private val envFlow = MutableSharedFlow<EnvData>()

    /**
     * Only keys with exactly one colon match. "prod:swiftly_roles" matches rolesKey, but neither
     * the bare "swiftly_roles" nor "a:b:swiftly_roles" does.
     */
    private fun keyMatches(key: String?, check: String): Boolean {
        if (key == null) return false
        val parts = key.split(":")
        return parts.size == 2 && parts[1] == check
    }
    /**
     * envKey is compared exactly because the selected environment id is stored under the bare key.
     */
    private fun isSessionKey(key: String?) =
        key == envKey || isUserIdKey(key) || isAnonymousKey(key) ||
            isInStoreIdKey(key) || isInStoreNameKey(key) || isRolesKey(key)

    /**
     * Override keys are unscoped and are read from overridePrefs.
     */
    private val overrideKey = "inStore"
    private val overriddenStoreIdKey = "overriddenStoreId"
    private val overriddenNameKey = "overriddenName"
    private val overridePrefs = context.getSharedPreferences(overridePrefsName, Context.MODE_PRIVATE)

    private var overriddenStoreId: String? = null
    private var overriddenName: String? = null
    private var inStoreOverride: Boolean? = null

    private val defaultPrefs = context.getSharedPreferences(defaultPrefsName, Context.MODE_PRIVATE)
    private val scope = CoroutineScope(singleThreadedCoroutineContext)

    // Moves the legacy unscoped keys under the default environment's keys.
    private fun migrateStorage(envId: String, defaultEnvId: String) {
        // A missing schema version reads as 0 and marks the legacy layout. Writing version 1 stops
        // the migration from running again.
        if (defaultPrefs.getInt(schemaKey, 0) < 1) {
            // Absent legacy values become "unknown", false, "", "" and an empty set, so every
            // scoped key is written.
            val authenticationId = defaultPrefs.getString("authenticationId", null) ?: "unknown"
            val anonymousMode = defaultPrefs.getBoolean("anonymousMode", false)
            val inStoreId = defaultPrefs.getString("inStoreId", null) ?: ""
            val inStoreName = defaultPrefs.getString("inStoreName", null) ?: ""
            val roles = defaultPrefs.getStringSet("roles", null) ?: setOf()

            // The removals and the scoped writes share one editor, so they land together. apply
            // persists to disk asynchronously.
            defaultPrefs.edit()
                .remove("authenticationId")
                .remove("updatedAuthentication")
                .remove("anonymousMode")
                .remove("inStoreId")
                .remove("inStoreName")
                .remove("roles")
                .putInt(schemaKey, 1)
                .putString(userIdKey(defaultEnvId), authenticationId)
                .putBoolean(anonymousModeKey(defaultEnvId), anonymousMode)
                .putString(inStoreIdKey(defaultEnvId), inStoreId)
                .putString(inStoreNameKey(defaultEnvId), inStoreName)
                .putStringSet(rolesKey(defaultEnvId), roles)
                .apply()
        }
    }

    private val installId: String

    /**
     * The environment comes from the stored envKey, but only if that id is in envMap. For example,
     * a stored "staging" with no map entry falls back to the current environment's id.
     */
    private fun updateNormalState(prefs: SharedPreferences, userUpdate: Boolean) {
        val envId = prefs.getString(envKey, null)?.let {
            envMap[it]?.id ?: currentEnvRef.get().id
        } ?: currentEnvRef.get().id

        // The preference reads run on the listener's thread. Only the field updates and emissions
        // run on the state context.
        val newUserId = readUserId(envId)
        val newInStoreId = readInStoreId(envId)
        val newInStoreName = readInStoreName(envId)

        inMemoryReadScope {
            val oldSession = getSession()

            // Any change to a user id key ends anonymous mode before the user ids are compared.
            if (userUpdate) {
                anonymousMode = false
            }
            // The callback fires only when the id really differs and the session is not anonymous.
            if (!anonymousMode && newUserId != oldSession.userId) {
                onUserIdChange(newUserId)
            }

            roles.clear()
            roles.addAll(readRoles(envId))
            userId = newUserId

            // envFlow emits only when envId is a key of envMap.
            val envData = envMap[envId]
            if (envData != null) {
                currentEnvRef.set(envData)
                envFlow.emit(envData)
            }

            inStoreId = newInStoreId
            inStoreName = newInStoreName

            sessionFlow.emit(getSession())
        }
    }

    /**
     * The override id and name take effect only while the inStore flag is true. Otherwise both are
     * cleared, so getSession falls back to the regular store values.
     */
    private fun updateOverrideState(prefs: SharedPreferences) {
        val newOverrideStoreId = prefs.getString(overriddenStoreIdKey, null)
        val newOverrideStoreName = prefs.getString(overriddenNameKey, null)
        val overrideId = prefs.getBoolean(overrideKey, false)

        inMemoryReadScope {
            if (overrideId) {
                overriddenStoreId = newOverrideStoreId
                overriddenName = newOverrideStoreName
            } else {
                overriddenStoreId = null
                overriddenName = null
            }
            sessionFlow.emit(getSession())
        }
    }
    private fun isOverrideKey(key: String?): Boolean {
        return (key == overrideKey || key == overriddenNameKey || key == overriddenStoreIdKey)
    }

    /**
     * A key can match both checks, in which case both updates run, each on its own launched
     * coroutine.
     */
    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        if (isSessionKey(key)) {
            val userUpdated = key == "authenticationId" || isUserIdKey(key)
            updateNormalState(prefs, userUpdated)
        }
        if (isOverrideKey(key)) {
            updateOverrideState(prefs)
        }
    }

    // Runs the block on the single-threaded state scope.
    private fun inMemoryReadScope(block: suspend CoroutineScope.() -> Unit) {
        // launch returns at once, so callers return before the state changes, and emissions happen
        // later on the state context.
        scope.launch { block() }.start()
    }

    private fun anonymousModeKey(envId: String) = envKey(envId, anonymousModeKey)
    private fun readAnonymousMode(envId: String) = defaultPrefs.getBoolean(anonymousModeKey(envId), false)
    /**
     * For example, envId "prod" and inStoreIdKey give "prod:swiftly_in_store_id".
     */
    private fun envKey(envId: String, key: String): String = envId + ":" + key

    private fun inStoreIdKey(envId: String) = envKey(envId, inStoreIdKey)
    private fun readInStoreId(envId: String) = defaultPrefs.getString(inStoreIdKey(envId), null) ?: ""

    private fun inStoreNameKey(envId: String) = envKey(envId, inStoreNameKey)
    private fun readInStoreName(envId: String) = defaultPrefs.getString(inStoreNameKey(envId), null) ?: ""

    private fun userIdKey(envId: String) = envKey(envId, userIdKey)
    private fun rolesKey(envId: String) = envKey(envId, rolesKey)

    private fun isAnonymousKey(key: String?) = keyMatches(key, anonymousModeKey)
    private fun isInStoreIdKey(key: String?) = keyMatches(key, inStoreIdKey)
    private fun isInStoreNameKey(key: String?) = keyMatches(key, inStoreNameKey)
    private fun isUserIdKey(key: String?) = keyMatches(key, userIdKey)
    private fun isRolesKey(key: String?) = keyMatches(key, rolesKey)

    /**
     * A missing id reads as "unknown". getSession uses the same default.
     */
    private fun readUserId(envId: String): String {
        val id = defaultPrefs.getString(userIdKey(envId), null)
        return id ?: "unknown"
    }
    private fun readRoles(envId: String) = defaultPrefs.getStringSet(rolesKey(envId), null) ?: setOf()

    init {
        // error throws IllegalStateException, so construction fails when no installId has been
        // stored.
        installId = defaultPrefs.getString("installId", null) ?: error("No installId")

        // A stored environment id that is not in envMap falls back to defaultEnv.
        val initialEnv = defaultPrefs.getString(envKey, null)?.let {
            envMap[it]
        } ?: defaultEnv

        migrateStorage(initialEnv.id, defaultEnv.id)

        // Blocking here means the state is loaded before the constructor returns. The constructing
        // thread waits for the state context.
        runBlocking {
            withContext(singleThreadedCoroutineContext) {
                updateStateFrom(initialEnv)
            }
        }

        // The listeners are registered only after the initial load, so only later changes arrive
        // through onSharedPreferenceChanged.
        defaultPrefs.registerOnSharedPreferenceChangeListener(this)
        overridePrefs.registerOnSharedPreferenceChangeListener(this)
    }

    private fun updateStateFrom(env: EnvData) {
        val newUserId = readUserId(env.id)
        userId = newUserId
        // When the override flag is off, only overriddenStoreId is reset. overriddenName is still
        // null at this point during init.
        inStoreOverride = overridePrefs.getBoolean(overrideKey, false)
        if (inStoreOverride == true) {
            overriddenStoreId = overridePrefs.getString(overriddenStoreIdKey, null)
            overriddenName = overridePrefs.getString(overriddenNameKey, null)
        } else {
            overriddenStoreId = null
        }
        anonymousMode = readAnonymousMode(env.id)
        inStoreName = readInStoreName(env.id)
        inStoreId = readInStoreId(env.id)
        roles.clear()
        roles.addAll(readRoles(env.id))
        currentEnvRef.set(env)
        // Unlike updateNormalState, this reports the stored id unconditionally, even in anonymous
        // mode.
        onUserIdChange(newUserId)
    }

    private suspend fun isAnonymousMode(): Boolean = withContext(singleThreadedCoroutineContext) {
        anonymousMode
    }

    private suspend fun updateAnonymousModeInternal(anonymousMode: Boolean) {
        withContext(singleThreadedCoroutineContext) {
            this@SessionInfoDataSource.anonymousMode = anonymousMode
        }
    }

    /**
     * Runs on Dispatchers.IO and does nothing if the mode is unchanged. The in-memory flag is
     * updated before the write, so the emitted session already reflects it. The commit of the
     * scoped key also reaches onSharedPreferenceChanged, which can emit the session a second time.
     */
    override suspend fun setAnonymousMode(anonymousMode: Boolean) {
        withContext(Dispatchers.IO) {
            if (isAnonymousMode() == anonymousMode) {
                return@withContext
            }
            val env = getCurrentEnv()
            updateAnonymousModeInternal(anonymousMode)
            onUserIdChange(if (anonymousMode) "anonymous" else "unknown")
            defaultPrefs.edit()
                .putBoolean(anonymousModeKey(env.id), anonymousMode)
                .commit()
            sessionFlow.emit(getSession())
        }
    }

    /**
     * Only preferences are written here. The listener sees the user id key change and calls
     * updateNormalState with userUpdate true, which ends anonymous mode, reloads the roles and
     * emits the session. A failed commit throws FailedCommitException.
     */
    override suspend fun setAuthentication(userId: String, roles: Set<String>) {
        withContext(Dispatchers.IO) {
            val env = getCurrentEnv()
            val idKey = userIdKey(env.id)
            val envRolesKey = rolesKey(env.id)
            if (!defaultPrefs.edit()
                    .putString(idKey, userId)
                    .putStringSet(envRolesKey, roles)
                    .commit()
            ) {
                throw FailedCommitException(idKey, userId)
            }
        }
    }

    override fun observe(): SharedFlow<SessionInfo> {
        return sessionFlow.asSharedFlow()
    }

    override fun observeEnvData(): SharedFlow<EnvData> {
        return envFlow.asSharedFlow()
    }

    /**
     * Anonymous mode masks the user id with "anonymous". An override store id and name win over
     * the regular ones, and the roles are copied so callers cannot change the internal set.
     */
    override suspend fun getSession(): SessionInfo = withContext(singleThreadedCoroutineContext) {
        SessionInfo(
            getCurrentEnv().chainId,
            if (anonymousMode) "anonymous" else userId ?: "unknown",
            overriddenStoreId ?: inStoreId ?: "",
            overriddenName ?: inStoreName ?: "",
            installId,
            roles.toMutableSet(),
        )
    }

    override suspend fun getCurrentEnv(): EnvData {
        return currentEnvRef.get()
    }

    override suspend fun fetchEnvData(): EnvData = getCurrentEnv()

    override suspend fun fetchEnvDataById(id: String) = updateCurrentEnvById(id)

    override suspend fun getChainId(): String {
        return currentEnvRef.get().chainId
    }

    override fun getChainIdSync(): String {
        return currentEnvRef.get().chainId
    }

    /**
     * An id not in envMap throws MissingDataException, and the environment is left unchanged.
     */
    override suspend fun updateCurrentEnvById(envId: String) {
        withContext(singleThreadedCoroutineContext) {
            val newEnv = envMap[envId] ?: throw MissingDataException("no such env: '$envId'")
            updateCurrentEnv(newEnv)
        }
    }

    /**
     * Returns early when the new environment equals the current one. Otherwise the env is put into
     * envMap under its id, replacing any entry with that id.
     */
    suspend fun updateCurrentEnv(env: EnvData) {
        if (env == getCurrentEnv()) {
            return
        }

        withContext(singleThreadedCoroutineContext) {
            envMap[env.id] = env
            // "swiftly_env" is the same string as envKey. The listener's updateNormalState then
            // reloads that environment's user, store and roles and emits both flows.
            defaultPrefs.edit()
                .putString("swiftly_env", env.id)
                .apply()

            currentEnvRef.set(env)
            envFlow.emit(env)
        }
    }
}
