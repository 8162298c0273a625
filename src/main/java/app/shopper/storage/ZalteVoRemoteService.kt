package app.shopper.storage

import app.outcome.Outcome
import app.remote.error.RemoteDataError
import zaltevo.model.ZalteVo
import zaltevo.model.ShopperAttributesInput

/**
 * Returns zaltevo.model.ZalteVo, not the app.shopper2 type that
 * ZalteVoLocalDataSource keeps; failures are RemoteDataError.
 */
interface ZalteVoRemoteService {
    suspend fun updateAccount(id: String, shopperattributes: ShopperAttributesInput): Outcome<ZalteVo, RemoteDataError>

    suspend fun createAccount(id: String, shopperattributes: ShopperAttributesInput): Outcome<ZalteVo, RemoteDataError>

    suspend fun fetchAccount(id: String): Outcome<ZalteVo, RemoteDataError>
}
