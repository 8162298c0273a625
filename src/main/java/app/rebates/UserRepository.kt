/*
 * Declares the rebate queries that callers use, each suspending and returning an Outcome of data
 * or an ApiError. RepositoryImpl backs it with a UserRemoteSource.
 */
package app.rebates

import app.outcome.Outcome
import app.remote.error.ApiError
import app.rebates2.Rebate
import app.rebates2.RebatesWalletInfo

interface UserRepository {
    suspend fun getUser(id: String): Outcome<Rebate, ApiError>
    suspend fun getUserList(id: String): Outcome<List<Rebate>, ApiError>
    suspend fun getUserStatus(id: String, status: String): Outcome<Unit, ApiError>
    /**
     * Both filters are optional, and the implementation decides how their nulls combine.
     */
    suspend fun getUsersByRegion(region: String?, name: String?): Outcome<List<Rebate>, ApiError>
    suspend fun getUsersByGroup(group: String): Outcome<List<Rebate>, ApiError>
    suspend fun getDetails(id: String): Outcome<RebatesWalletInfo, ApiError>
    suspend fun getUserByKey(key: String, value: String): Outcome<Rebate, ApiError>
}
