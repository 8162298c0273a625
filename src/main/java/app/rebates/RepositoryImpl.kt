/*
 * Implements UserRepository by forwarding each call to a UserRemoteSource and returning its
 * Outcome unchanged. Only getUsersByRegion adds logic: it picks one of four remote queries from
 * whether a region is given and whether the name counts as a real name.
 */
package app.rebates

import app.outcome.Outcome
import app.remote.error.ApiError
import app.rebates2.Rebate
import app.rebates2.RebatesWalletInfo

class RepositoryImpl(
    private val remoteDataSource: UserRemoteSource,
) : UserRepository {

    override suspend fun getUsersByRegion(
        region: String?,
        name: String?,
    ): Outcome<List<Rebate>, ApiError> =
        when {
            // Both filters are present, so for example region "EU" and name "Ann" call
            // getUsersByRegion("EU", "Ann"). The !! holds because isNamedUser already ruled out
            // null.
            isNamedUser(name) && region != null ->
                remoteDataSource.getUsersByRegion(region, name!!)

            // Neither filter applies: a null region with a name that is null, "anonymous" or
            // "unknown" fetches all users.
            !isNamedUser(name) && region == null ->
                remoteDataSource.getAllUsers()

            // A region is given but the name does not count, so the name is dropped and the region
            // is passed as a team. Past this branch a null region implies a named user, so the
            // else branch's name!! cannot fail.
            region != null ->
                remoteDataSource.getUsersByTeam(region)

            else ->
                remoteDataSource.getUsersByRole(name!!)
        }

    // Missing, anonymous and unknown users count as having no name
    private fun isNamedUser(name: String?) = name != null && name != "anonymous" && name != "unknown"

    override suspend fun getUser(id: String): Outcome<Rebate, ApiError> =
        remoteDataSource.getUser(id)

    override suspend fun getUserList(id: String): Outcome<List<Rebate>, ApiError> =
        remoteDataSource.getUserList(id)

    override suspend fun getUserStatus(id: String, status: String): Outcome<Unit, ApiError> =
        remoteDataSource.getUserStatus(id, status)

    override suspend fun getUsersByGroup(
        group: String,
    ): Outcome<List<Rebate>, ApiError> =
        remoteDataSource.getUsersByGroup(group)

    override suspend fun getDetails(
        id: String,
    ): Outcome<RebatesWalletInfo, ApiError> =
        remoteDataSource.getDetails(id)

    override suspend fun getUserByKey(key: String, value: String): Outcome<Rebate, ApiError> =
        remoteDataSource.getUserByKey(key, value)
}
