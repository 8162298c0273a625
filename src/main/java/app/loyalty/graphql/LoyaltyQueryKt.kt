/*
 * Builds executable GraphQL documents for the loyalty feature: one query that bundles ad and
 * loyalty data, and one mutation that purchases a reward. Each function assembles an operation,
 * collects the fragments it references, and turns both into an OperationDocument with
 * toExecutableDocument.
 */
package app.loyalty.graphql

import ads.fragment.adCapabilityPackIdName
import ads.fragment.allFragments
import ads.fragment.networkIdName
import ads.fragment.siteIdName
import app.graphql.model.AdRequestConfig
import app.graphql.model.Fragment
import app.graphql.model.GraphqlVariableDefinition
import app.graphql.model.Mutation
import app.graphql.model.OperationDocument
import app.graphql.moshi2.toExecutableDocument
import app.loyalty.query.allLoyaltyData
import app.loyalty.query.loyaltyFragments
import app.loyalty.query.purchaseRewardQuery
import app.loyalty.query.purchaseRewardResponseType
import app.loyalty.query.shopperLoyaltyCardResponseType

fun OperationDocument.Factory.adsRequest(
    userId: String,
    storeId: String?,
    adsSiteId: String? = null,
    adsNetworkId: String? = null,
    adsScreenName: String? = null,
    adsCapabilityPackId: String = "AD_PANTHER_1",
    includeLoyaltyCard: Boolean = true,
    includeTopLevelIssuedRewards: Boolean = false,
    includeLoyaltySummary: Boolean = true,
    includeAvailableRewards: Boolean = true
): OperationDocument {

    val query = AdRequestConfig.allLoyaltyData(
        userId = userId,
        storeId = storeId,
        // The screen name is only sent when both the ad site and network ids are known.
        adsScreenName = adsScreenName.takeIf { adsSiteId != null && adsNetworkId != null },
        includeLoyaltyCard = includeLoyaltyCard,
        includeTopLevelIssuedRewards = includeTopLevelIssuedRewards,
        includeLoyaltySummary = includeLoyaltySummary,
        includeAvailableRewards = includeAvailableRewards
    )
    // When top-level issued rewards are requested, the loyalty fragments are built without the
    // issued-rewards directive, so these two switches always take opposite values.
    val fragments = Fragment.loyaltyFragments(
        includeIssuedRewardsDirective = !includeTopLevelIssuedRewards,
    ) + Fragment.shopperLoyaltyCardResponseType() +
        Fragment.allFragments()

    // All three ad variables are always sent. A missing network or site id becomes an empty string
    // instead of being dropped. For example, adsSiteId "s1" with adsNetworkId null sends site
    // "s1", network "" and no screen name.
    return query.toExecutableDocument(
        fragments = fragments,
        variables = mapOf(
            GraphqlVariableDefinition.networkIdName() to (adsNetworkId ?: ""),
            GraphqlVariableDefinition.siteIdName() to (adsSiteId ?: ""),
            GraphqlVariableDefinition.adCapabilityPackIdName() to adsCapabilityPackId
        )
    )
}

fun OperationDocument.Factory.rewardRequest(
    userId: String,
    storeId: String?,
    rewardCanonicalId: String
): OperationDocument {
    // The arguments are positional, in the order reward id, store id, user id, which differs from
    // this function's own parameter order.
    val mutation = Mutation.purchaseRewardQuery(
        rewardCanonicalId,
        storeId,
        userId
    )
    val fragments = listOf(Fragment.purchaseRewardResponseType())

    return mutation.toExecutableDocument(fragments = fragments)
}
