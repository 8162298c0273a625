/*
 * Declares the remote queries that RepositoryImpl forwards to. Each one suspends and returns an
 * Outcome of rebate data or an ApiError.
 */
package app.rebates

import app.outcome.Outcome
import app.remote.error.ApiError
import app.rebates2.Rebate
import app.rebates2.RebatesWalletInfo

interface UserRemoteSource {
    suspend fun getUser(id: String): Outcome<Rebate, ApiError>
    suspend fun getUserList(id: String): Outcome<List<Rebate>, ApiError>
    suspend fun getAllUsers(): Outcome<List<Rebate>, ApiError>
    suspend fun getUserStatus(id: String, status: String): Outcome<Unit, ApiError>
    /**
     * region is nullable here, but RepositoryImpl only calls this with a non-null region and a
     * name that is neither "anonymous" nor "unknown".
     */
    suspend fun getUsersByRegion(region: String?, name: String): Outcome<List<Rebate>, ApiError>
    suspend fun getUsersByRole(role: String): Outcome<List<Rebate>, ApiError>
    suspend fun getUsersByTeam(team: String): Outcome<List<Rebate>, ApiError>
    suspend fun getUsersByGroup(group: String): Outcome<List<Rebate>, ApiError>
    suspend fun getDetails(id: String): Outcome<RebatesWalletInfo, ApiError>
    suspend fun getUserByKey(key: String, value: String): Outcome<Rebate, ApiError>
}
