/*
 * Implements LoyaltyApi over GraphQL. Each method runs inside wrapAuthorizedOperation, which
 * supplies a user id, base URL and access token. The method then builds a loyalty service for that
 * URL, posts the document with a bearer header on the io scheduler, and maps the reply to a domain
 * value or an error. withErrorFallback then routes every failure through one mapping.
 */
package app.loyalty

import app.auth.rx.AuthorizedRequester
import app.data.DataException
import app.graphql.model.OperationDocument
import app.loyalty.graphql.adsRequest
import app.loyalty.graphql.rewardRequest
import app.loyalty2.LoyaltyApi
import app.network.ServiceFactory
import app.network.isRetryableNetworkException
import app.rewards.LoyaltyData
import app.rewards.PurchaseRewardResult
import api.errors.responseToErrorResult
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyDataQueryResponse
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlPurchaseRewardMutationResponse
import errors.CauseException
import errors.ResultDataException
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import rx.toError

class LoyaltyRepositoryImpl(
    private val authorizedRequester: AuthorizedRequester,
    private val networkServiceFactory: ServiceFactory,
) : LoyaltyApi {
    /**
     * The document uses contextualUserId from wrapAuthorizedOperation, not the userId argument,
     * and sends chainId as storeId. Null data in the reply turns into the response's error result.
     */
    override fun fetchLoyaltyData(
        userId: String,
        chainId: String?,
        adsNetworkId: String?,
        adsSiteId: String?,
        adsScreenName: String?,
        baseUrlOverride: String?,
    ): Single<LoyaltyData> =
        authorizedRequester.wrapAuthorizedOperation(userId, baseUrlOverride) { contextualUserId, baseUrl, accessToken ->
            baseUrl.let(networkServiceFactory::createLoyaltyService)
                .loyaltyData(
                    OperationDocument.adsRequest(
                        userId = contextualUserId,
                        storeId = chainId,
                        adsNetworkId = adsNetworkId,
                        adsSiteId = adsSiteId,
                        adsScreenName = adsScreenName,
                    ),
                    AuthorizedRequester.bearer(accessToken),
                )
                .subscribeOn(Schedulers.io())
                .flatMap { response -> response.toLoyaltyData() }
        }.withErrorFallback()

    /**
     * Follows the same path as fetchLoyaltyData. A reply whose reward lists error codes is still
     * emitted by the service, and toPurchaseRewardResult turns it into a failure.
     */
    override fun purchaseReward(
        userId: String,
        chainId: String?,
        rewardCanonicalId: String,
        baseUrlOverride: String?,
    ): Single<PurchaseRewardResult> =
        authorizedRequester.wrapAuthorizedOperation(userId, baseUrlOverride) { contextualUserId, baseUrl, accessToken ->
            baseUrl.let(networkServiceFactory::createLoyaltyService)
                .purchaseReward(
                    graphqlExecutableDocument = OperationDocument.rewardRequest(
                        userId = contextualUserId,
                        storeId = chainId,
                        rewardCanonicalId = rewardCanonicalId,
                    ),
                    authHeader = AuthorizedRequester.bearer(accessToken),
                )
                .subscribeOn(Schedulers.io())
                .flatMap { response -> response.toPurchaseRewardResult() }
        }.withErrorFallback()

    private fun GraphqlLoyaltyDataQueryResponse.toLoyaltyData(): Single<LoyaltyData> =
        this.data?.let { data -> Single.just<LoyaltyData>(data) }
            ?: responseToErrorResult().toError()

    private fun GraphqlPurchaseRewardMutationResponse.toPurchaseRewardResult(): Single<PurchaseRewardResult> {
        val reward = data?.purchaseReward
        return when {
            // This case is checked first so the errorCodes read below never sees a null reward. A
            // missing payload fails with a CauseException around the response's error result.
            reward == null -> CauseException(responseToErrorResult()).toError()
            // Any error code fails the call with a ResultDataException carrying the reward, while
            // an empty list means success.
            reward.errorCodes.isNotEmpty() -> ResultDataException(reward).toError()
            else -> Single.just<PurchaseRewardResult>(reward)
        }
    }

    /**
     * Retryable network errors become a DataException with the original as cause, and any other
     * throwable is re-emitted unchanged.
     */
    private fun <T : Any> Throwable.toFallbackSingle(): Single<T> =
        if (isRetryableNetworkException) {
            DataException(cause = this).toError()
        } else {
            this.toError()
        }

    /**
     * Wraps the whole authorized Single, so errors from the request and from the response mapping
     * alike reach toFallbackSingle.
     */
    @Suppress("RxReturnValueIgnored")
    fun <T : Any> Single<T>.withErrorFallback(): Single<T> =
        this.onErrorResumeNext { throwable -> throwable.toFallbackSingle() }
}
