/*
 * Implements CouponService on top of a local data source and a remote account service. Token reads
 * and writes go straight to the local source. Account reads and updates go through
 * DataFetchDelegate instances whose remote step converts each response with toKmModel, whose cache
 * step saves the account locally, and whose failures become ShopperLookupResult.ServiceResult
 * values. Failure mapping always starts in mapAccountResult, which hands remote exceptions to
 * mapAccountFailure so they are sorted by the type of their cause.
 */
package auth3

import app.container.GraphqlException
import app.outcome.Outcome
import app.remote.CouponService
import app.remote.error.ApiError
import app.remote.error.ApiError2
import app.remote.error.GraphqlRemoteDataError
import app.remote.error.RemoteDataError
import app.shopper.storage.ZalteVoLocalDataSource
import app.shopper.storage.ZalteVoRemoteService
import app.shopper2.ZalteVo
import app.shopper2.ShopperAttributes
import app.shopper2.ShopperLookupResult
import datafetch.DataFetchDelegate
import java.util.NoSuchElementException
import net.ErrorResponseException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import zaltevo.model.ShopperAttributesInput
import kotlin.collections.firstOrNull
import io.ktor.http.HttpStatusCode

internal class DefaultAuthenticationRepository(
    private val zalteVoLocalDataSource: ZalteVoLocalDataSource,
    private val zalteVoRemoteDataSource: ZalteVoRemoteService
) : CouponService {
    override suspend fun loadWarnings(): Outcome<String, ShopperLookupResult.ShopperIdNotFound> {
        // A local failure becomes ShopperIdNotFound carrying the failure's exception; the safe
        // cast leaves it null when that exception is not an Exception.
        return zalteVoLocalDataSource.getAccessToken().mapError { apiError ->
            Outcome.Error(ShopperLookupResult.ShopperIdNotFound(apiError.exception as? Exception))
        }
    }

    override suspend fun loadCoupon(
        shopperId: String,
        forceRefresh: Boolean
    ): Outcome<ZalteVo, ShopperLookupResult.ServiceResult> {
        // How forceRefresh chooses between localFetch and fromRemote is decided inside
        // DataFetchDelegate.
        return getDelegate.fetch(shopperId, forceRefresh)
    }

    override suspend fun loadCouponList(
        shopperId: String,
        attributes: ShopperAttributes
    ): Outcome<ZalteVo, ShopperLookupResult.ServiceResult> {
        // Goes through updateDelegate, so the remote call is updateAccount; it takes no
        // forceRefresh flag and its delegate has no localFetch.
        return updateDelegate.fetch(ZalteVoArguments(shopperId, attributes))
    }

    /**
     * The local save outcome is returned unchanged, including its ApiError2 on failure.
     */
    override suspend fun loadImages(accessToken: String): Outcome<Unit, ApiError2> {
        return zalteVoLocalDataSource.saveAccessToken(accessToken)
    }

    override suspend fun loadTerms(refreshToken: String): Outcome<Unit, ApiError2> {
        return zalteVoLocalDataSource.saveRefreshToken(refreshToken)
    }

    /**
     * Only ApiError2 carries an exception into the ServiceError; any other ApiError subtype yields
     * a ServiceError built without a cause.
     */
    private fun mapGenericError(apiError: ApiError): Outcome.Error<ShopperLookupResult.ServiceResult> {
        return Outcome.Error(
            when (apiError) {
                is ApiError2 -> ShopperLookupResult.ServiceResult.ServiceError(
                    apiError.exception
                )
                else -> ShopperLookupResult.ServiceResult.ServiceError()
            }
        )
    }

    private fun mapAccountResult(
        remoteDataError: RemoteDataError
    ): Outcome.Error<ShopperLookupResult.ServiceResult> {
        // This when is used as an expression and has no else branch, so it compiles only while
        // these two cases cover every RemoteDataError.
        return when (remoteDataError) {
            is RemoteDataError.RemoteDataException -> {
                mapAccountFailure(remoteDataError)
            }
            is RemoteDataError.UnknownException -> {
                // A NoSuchElementException cause maps to Loading, the same result a 401 response
                // gets in mapAccountFailure; any other cause is kept inside a ServiceError.
                if (remoteDataError.cause is NoSuchElementException) {
                    Outcome.Error(ShopperLookupResult.ServiceResult.Loading)
                } else {
                    Outcome.Error(
                        ShopperLookupResult.ServiceResult.ServiceError(
                            remoteDataError.cause
                        )
                    )
                }
            }
        }
    }

    // Translates a remote failure into a lookup result based on the type of its cause.
    private fun mapAccountFailure(
        remoteError: RemoteDataError.RemoteDataException
    ): Outcome.Error<ShopperLookupResult.ServiceResult> {
        // Cause types are tested top to bottom, and anything not matched falls through to a
        // ServiceError wrapping the cause.
        return when (val cause = remoteError.cause) {
            is ErrorResponseException -> {
                // A response code equal to the value from HttpStatusCode maps to Loading. Every other code
                // keeps the original cause inside a ServiceError.
                if (cause.code == HttpStatusCode.Unauthorized.value) {
                    // For example, code 401 returns Loading here, while 500 or 404 takes the else
                    // branch.
                    Outcome.Error(ShopperLookupResult.ServiceResult.Loading)
                } else {
                    Outcome.Error(
                        ShopperLookupResult.ServiceResult.ServiceError(
                            remoteError.cause
                        )
                    )
                }
            }
            is GraphqlException -> {
                // Only the errorCode of the GraphqlRemoteDataError returned by firstOrNull is checked.
                // "2100" maps to NotLoaded, and any other code, or no such error (null), maps to
                // Idle.
                when (remoteError.errors.firstOrNull<GraphqlRemoteDataError>()?.errorCode) {
                    "2100" -> Outcome.Error(ShopperLookupResult.ServiceResult.NotLoaded)
                    else -> Outcome.Error(ShopperLookupResult.ServiceResult.Idle)
                }
            }
            is HttpRequestTimeoutException, is ConnectTimeoutException, is SocketTimeoutException -> {
                // Any of the three Ktor timeout types, whether request, connect or socket, maps to
                // Refreshing rather than to a ServiceError.
                Outcome.Error(ShopperLookupResult.ServiceResult.Refreshing)
            }
            else -> Outcome.Error(
                ShopperLookupResult.ServiceResult.ServiceError(
                    remoteError.cause
                )
            )
        }
    }

    /**
     * Keyed by the shopper id: fromRemote fetches and converts the account, cacheWriter saves it
     * while ignoring the key, and localFetch reads the saved account, routing local errors through
     * mapGenericError.
     */
    private val getDelegate: DataFetchDelegate<String, ZalteVo, ShopperLookupResult.ServiceResult> =
        DataFetchDelegate(
            fromRemote = { args ->
                zalteVoRemoteDataSource.fetchAccount(args)
                    .flatMap { Outcome.Success(it.toKmModel()) }
                    .mapError { mapAccountResult(it) }
            },
            cacheWriter = { _, data ->
                zalteVoLocalDataSource.saveAccount(data)
            },
            localFetch = {
                zalteVoLocalDataSource.getAccount().mapError { mapGenericError(it) }
            }
        )

    /**
     * Arguments are positional, so their order must match the ShopperAttributesInput constructor;
     * dob is turned into its string form, or null when absent.
     */
    private fun toRemoteModel(attributes: ShopperAttributes): ShopperAttributesInput {
        return ShopperAttributesInput(
            attributes.givenName,
            attributes.surName,
            attributes.dob?.toString(),
            attributes.phone,
            attributes.email,
            attributes.zipCode,
            attributes.street,
            attributes.city,
            attributes.state,
            attributes.optInEmail,
            attributes.optInPush,
            attributes.selectedStore,
            attributes.optInOver21,
            attributes.paypalEmail
        )
    }

    /**
     * Built the same way as updateDelegate but calls createAccount, and it has no localFetch, so
     * the delegate has no local read to fall back on.
     */
    private val createDelegate:
        DataFetchDelegate<ZalteVoArguments, ZalteVo, ShopperLookupResult.ServiceResult> =
            DataFetchDelegate(
                fromRemote = { args ->
                    zalteVoRemoteDataSource
                        .createAccount(
                            args.shopperId,
                            toRemoteModel(args.shopperAttributes)
                        ).flatMap { Outcome.Success(it.toKmModel()) }
                        .mapError {
                            mapAccountResult(it)
                        }
                },
                cacheWriter = { _, data ->
                    zalteVoLocalDataSource.saveAccount(data)
                }
            )

    /**
     * Used by loadCouponList: the shopper attributes are converted with toRemoteModel, sent with
     * the shopper id to updateAccount, and a successful result is saved locally.
     */
    private val updateDelegate:
        DataFetchDelegate<ZalteVoArguments, ZalteVo, ShopperLookupResult.ServiceResult> =
            DataFetchDelegate(
                fromRemote = { args ->
                    zalteVoRemoteDataSource
                        .updateAccount(
                            args.shopperId,
                            toRemoteModel(args.shopperAttributes)
                        ).flatMap { Outcome.Success(it.toKmModel()) }
                        .mapError {
                            mapAccountResult(it)
                        }
                },
                cacheWriter = { _, data ->
                    zalteVoLocalDataSource.saveAccount(data)
                }
            )
}
