package app.core2

import kotlinx.coroutines.flow.x_2

/**
 * Both reads may yield null, so callers must handle missing environment data.
 */
interface AppEnvDataSource {
    fun observeEnvData(): x_2<EnvData?>
    suspend fun fetchEnvData(): EnvData?
    suspend fun fetchEnvDataById(id: String)
}
