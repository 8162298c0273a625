package app.core2

import app.data.SessionInfo
import app.data.UserSessionSource
import kotlinx.coroutines.flow.SharedFlow

/**
 * The stored session of the selected user together with the selected environment.
 */
interface AppDataSource : UserSessionSource {
    override fun observe(): SharedFlow<SessionInfo>

    override suspend fun getSession(): SessionInfo

    fun observeEnvData(): SharedFlow<EnvData>

    suspend fun getCurrentEnv(): EnvData

    suspend fun getChainId(): String

    fun getChainIdSync(): String

    suspend fun updateCurrentEnvById(envId: String)
}
