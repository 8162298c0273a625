/*
 * Declares suspending remote calls for rebate data. Each call returns an Outcome that holds either
 * the requested value or an ApiError.
 */
package app.rebates

import app.outcome.Outcome
import app.remote.error.ApiError
import app.rebates2.Rebate
import app.rebates2.RebatesWalletInfo

interface RemoteDataSource {
    suspend fun getUser(id: String): Outcome<Rebate, ApiError>
    suspend fun getUsers(): Outcome<List<Rebate>, ApiError>
    suspend fun getStatus(id: String): Outcome<Unit, ApiError>
    suspend fun getGroups(): Outcome<List<Rebate>, ApiError>
    suspend fun getDetails(): Outcome<RebatesWalletInfo, ApiError>
    suspend fun getAllUsers(): Outcome<List<Rebate>, ApiError>
    suspend fun getActive(): Outcome<Boolean, ApiError>
    /**
     * The Int is nullable inside the Outcome, so a successful call may still carry no count.
     */
    suspend fun getCount(): Outcome<Int?, ApiError>
    suspend fun getFlag(): Outcome<Boolean, ApiError>
    suspend fun getName(): Outcome<String, ApiError>
}
