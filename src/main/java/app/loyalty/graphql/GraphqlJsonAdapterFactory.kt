/*
 * Supplies Moshi with hand-written JSON adapters for the loyalty GraphQL response models by
 * mapping each exact model class to its own adapter. Moshi calls create whenever it needs an
 * adapter for a type. A matching class yields a freshly built adapter wrapped with nullSafe. Any
 * other type yields null, so Moshi moves on to the next factory or built-in adapter it knows. The
 * object holds no state, so the single instance can be registered on any number of builders; a new
 * response model needs its own branch here before this factory will handle it.
 */
package app.loyalty.graphql

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.caltano.feature.loyalty.data.graphql.moshi.ChainBrandingQueryResponse
import com.caltano.feature.loyalty.data.graphql.moshi.ChainBrandingQueryResponseJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.ChainBrandingResponse
import com.caltano.feature.loyalty.data.graphql.moshi.ChainBrandingResponseJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlAvailableRewardsQueryResponse
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlAvailableRewardsQueryResponseJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlBrandingResponseModel
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlBrandingResponseModelJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlChain
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlChainJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlClientPriceRowData
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlClientPriceRowDataJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlEnrollInLoyaltyProgramMutationResponse
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlEnrollInLoyaltyProgramMutationResponseData
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlEnrollInLoyaltyProgramMutationResponseDataJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlEnrollInLoyaltyProgramMutationResponseJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlIssuedReward
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlIssuedRewardJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyCard
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyCardJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyCardQueryResponse
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyCardQueryResponseData
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyCardQueryResponseDataJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyCardQueryResponseJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyDataQueryResponse
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyDataQueryResponseData
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyDataQueryResponseDataJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyDataQueryResponseJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyProgram
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyProgramAccount
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyProgramAccountJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyProgramJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyProgramQueryResponse
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyProgramQueryResponseData
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyProgramQueryResponseDataJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltyProgramQueryResponseJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltySummary
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltySummaryJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltySummaryPoints
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltySummaryPointsJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltySummaryQueryResponse
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltySummaryQueryResponseData
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltySummaryQueryResponseDataJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltySummaryQueryResponseJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlPurchaseReward
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlPurchaseRewardJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlPurchaseRewardMutationResponse
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlPurchaseRewardMutationResponseData
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlPurchaseRewardMutationResponseDataJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlPurchaseRewardMutationResponseJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlReward
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlRewardJsonAdapter
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlRewardsResponseData
import com.caltano.feature.loyalty.data.graphql.moshi.GraphqlRewardsResponseDataJsonAdapter
import java.lang.reflect.Type

/**
 * As an object it carries no per-builder state, and withLoyaltyAdapters passes this same instance
 * to Moshi.Builder.add.
 */
internal object GraphqlJsonAdapterFactory : JsonAdapter.Factory {

    /**
     * Returns a JSON adapter for [type], or null if this factory doesn't
     * know how to handle it.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Matching uses equality on the requested Type, so only the exact Class object hits a
        // branch. A subclass, a wildcard, or a parameterized type such as a List of one of these
        // models gets null here. Moshi then builds the collection adapter itself and asks the
        // factories again for the element class, which does match. The annotations argument is
        // never consulted, so a request that carries a qualifier annotation still receives the
        // plain adapter.
        return when (type) {
            // nullSafe lets a JSON null read as a Kotlin null and lets a null value write as JSON
            // null, without either reaching the wrapped adapter. Every branch names a distinct
            // class, so at most one can match and the order of the branches does not change the
            // result.
            GraphqlLoyaltySummaryQueryResponse::class.java -> GraphqlLoyaltySummaryQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlLoyaltySummaryQueryResponseData::class.java -> GraphqlLoyaltySummaryQueryResponseDataJsonAdapter(moshi).nullSafe()
            GraphqlLoyaltyCardQueryResponse::class.java -> GraphqlLoyaltyCardQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlLoyaltyCardQueryResponseData::class.java -> GraphqlLoyaltyCardQueryResponseDataJsonAdapter(moshi).nullSafe()
            GraphqlAvailableRewardsQueryResponse::class.java -> GraphqlAvailableRewardsQueryResponseJsonAdapter(moshi).nullSafe()
            // The available-rewards response pairs with GraphqlRewardsResponseData rather than
            // with a type named after the query, so renaming either side means updating this
            // mapping by hand.
            GraphqlRewardsResponseData::class.java -> GraphqlRewardsResponseDataJsonAdapter(moshi).nullSafe()
            ChainBrandingQueryResponse::class.java -> ChainBrandingQueryResponseJsonAdapter(moshi).nullSafe()
            ChainBrandingResponse::class.java -> ChainBrandingResponseJsonAdapter(moshi).nullSafe()
            // Issued rewards, rewards, price rows, cards, summaries, points, chains and branding
            // each get their own branch. A type without one is not served by this factory, even if
            // a sibling model here refers to it.
            GraphqlIssuedReward::class.java -> GraphqlIssuedRewardJsonAdapter(moshi).nullSafe()
            GraphqlReward::class.java -> GraphqlRewardJsonAdapter(moshi).nullSafe()
            GraphqlClientPriceRowData::class.java -> GraphqlClientPriceRowDataJsonAdapter(moshi).nullSafe()
            GraphqlLoyaltyCard::class.java -> GraphqlLoyaltyCardJsonAdapter(moshi).nullSafe()
            GraphqlLoyaltySummary::class.java -> GraphqlLoyaltySummaryJsonAdapter(moshi).nullSafe()
            GraphqlLoyaltySummaryPoints::class.java -> GraphqlLoyaltySummaryPointsJsonAdapter(moshi).nullSafe()
            GraphqlChain::class.java -> GraphqlChainJsonAdapter(moshi).nullSafe()
            GraphqlBrandingResponseModel::class.java -> GraphqlBrandingResponseModelJsonAdapter(moshi).nullSafe()
            // For the purchase-reward mutation the data wrapper is listed before the response;
            // because each branch matches only its own class, this order is irrelevant.
            GraphqlPurchaseRewardMutationResponseData::class.java -> GraphqlPurchaseRewardMutationResponseDataJsonAdapter(moshi).nullSafe()
            GraphqlPurchaseRewardMutationResponse::class.java -> GraphqlPurchaseRewardMutationResponseJsonAdapter(moshi).nullSafe()
            GraphqlPurchaseReward::class.java -> GraphqlPurchaseRewardJsonAdapter(moshi).nullSafe()

            // The entries from here cover the loyalty-data and loyalty-program queries, the
            // enrollment mutation and the program account. As above, each call constructs a new
            // adapter, and Moshi's own per-type adapter cache keeps repeated lookups from
            // rebuilding it every time.
            GraphqlLoyaltyDataQueryResponse::class.java -> GraphqlLoyaltyDataQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlLoyaltyDataQueryResponseData::class.java -> GraphqlLoyaltyDataQueryResponseDataJsonAdapter(moshi).nullSafe()
            GraphqlLoyaltyProgramQueryResponse::class.java -> GraphqlLoyaltyProgramQueryResponseJsonAdapter(moshi).nullSafe()
            GraphqlLoyaltyProgramQueryResponseData::class.java -> GraphqlLoyaltyProgramQueryResponseDataJsonAdapter(moshi).nullSafe()
            GraphqlLoyaltyProgram::class.java -> GraphqlLoyaltyProgramJsonAdapter(moshi).nullSafe()
            GraphqlEnrollInLoyaltyProgramMutationResponse::class.java -> GraphqlEnrollInLoyaltyProgramMutationResponseJsonAdapter(moshi).nullSafe()
            GraphqlEnrollInLoyaltyProgramMutationResponseData::class.java -> GraphqlEnrollInLoyaltyProgramMutationResponseDataJsonAdapter(moshi).nullSafe()
            // This is the last mapped class. Every other type, including the ones Moshi handles
            // with its built-in adapters, falls through to else and gets null.
            GraphqlLoyaltyProgramAccount::class.java -> GraphqlLoyaltyProgramAccountJsonAdapter(moshi).nullSafe()
            else -> null
        }
    }
}
