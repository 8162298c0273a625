/*
 * Builds the AllLoyaltyData ad request: two ad fields and four loyalty fields, each switched on or
 * off by a caller flag through skipIfNotTrue. Every field stays in the selection list whatever the
 * flags are. A false flag attaches a skip directive rather than removing the field, so the query
 * text keeps the same shape.
 */
package app.loyalty.query

import ads.fragment.buildAdFields
import ads.fragment.primaryAdsQuery
import ads.fragment.secondaryAdsQuery
import app.graphql.model.AdRequestConfig
import app.graphql.model.Field
import app.graphql.model.GraphqlVariableDefinition

/**
 * A null adsScreenName puts a skip directive on both ad fields. The top-level issued-rewards field
 * is built with its default empty provisioning status list.
 */
fun AdRequestConfig.Builder.allLoyaltyData(
    userId: String,
    storeId: String?,
    adsScreenName: String?,
    includeLoyaltyCard: Boolean,
    includeTopLevelIssuedRewards: Boolean,
    includeLoyaltySummary: Boolean,
    includeAvailableRewards: Boolean,
) = adRequestConfig(
    queryName = "AllLoyaltyData",
    queryVariableDefinitions = GraphqlVariableDefinition.buildAdFields(
        includeAdParams = false,
        includePlacementId = false,
    ),
    selectedFields = listOf(
        Field.primaryAdsQuery(
            directives = skipIfNotTrue(adsScreenName != null),
            adsScreenName = adsScreenName ?: "",
        ),
        Field.secondaryAdsQuery(
            directives = skipIfNotTrue(adsScreenName != null),
            adsScreenName = adsScreenName ?: "",
        ),
        Field.loyaltyCardQuery(userId = userId, directives = skipIfNotTrue(includeLoyaltyCard)),
        Field.issuedLoyaltyRewardsQuery(directives = skipIfNotTrue(includeTopLevelIssuedRewards), storeId = storeId),
        Field.loyaltySummaryQuery(directives = skipIfNotTrue(includeLoyaltySummary), userId = userId),
        Field.availableLoyaltyRewardsQuery(directives = skipIfNotTrue(includeAvailableRewards), storeId = storeId),
    ),
)
