/*
 * Supplies environment data once or as a stream, and loads it by id.
 */
package app.core2

import kotlinx.coroutines.flow.Flow

interface AppEnvDataSource {
    fun observeEnvData(): Flow<EnvData?>
    suspend fun fetchEnvData(): EnvData?
    suspend fun fetchEnvDataById(id: String)
}
