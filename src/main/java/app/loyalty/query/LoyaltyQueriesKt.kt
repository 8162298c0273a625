/*
 * Builds the GraphQL fields for loyalty reads through Field.Factory.build, each with an optional
 * alias, optional directives and one fragment spread named by a FragmentBuilder constant. The
 * spread only names the fragment. Any request that uses one of these fields must therefore also
 * carry the matching definition from LoyaltyFragments.
 */
package app.loyalty.query

import app.graphql.model.Field
import app.graphql.model.Fragment.FragmentBuilder
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirective
import app.rewards.RewardProvisioningStatus

/**
 * Passes userId as a quoted string argument. The loyaltyCard fragment it selects is not part of
 * loyaltyFragments' list.
 */
internal fun Field.Factory.loyaltyCardQuery(
    userId: String,
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    name: String = "loyaltyCard",
) = build(
    alias = alias,
    directives = directives,
    arguments = listOf(GraphqlArgument.quotedStringArgument("userId", userId)),
    name = name,
    selections = listOf(FragmentSpread.ofName(FragmentBuilder.LOYALTY_CARD)),
)

internal fun Field.Factory.loyaltySummaryQuery(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    userId: String,
) = build(
    alias = alias,
    directives = directives,
    arguments = listOf(GraphqlArgument.quotedStringArgument("userId", userId)),
    name = "loyaltySummary",
    selections = listOf(FragmentSpread.ofName(FragmentBuilder.LOYALTY_SUMMARY)),
)

/**
 * Takes no arguments and is used inside the loyaltySummary fragment under the default name
 * summaryPoints.
 */
internal fun Field.Factory.loyaltySummaryPointsQuery(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    name: String = "summaryPoints",
) = build(
    alias = alias,
    directives = directives,
    name = name,
    selections = listOf(FragmentSpread.ofName(FragmentBuilder.LOYALTY_SUMMARY_POINTS)),
)

internal fun Field.Factory.rewardQuery(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    name: String = "reward",
) = build(
    alias = alias,
    directives = directives,
    name = name,
    selections = listOf(FragmentSpread.ofName(FragmentBuilder.REWARD)),
)

internal fun Field.Factory.rewardImagesQuery(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    name: String = "images",
) = build(
    alias = alias,
    directives = directives,
    name = name,
    selections = listOf(FragmentSpread.ofName(FragmentBuilder.REWARD_IMAGE)),
)

internal fun Field.Factory.pluPricesQuery(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    name: String = "pluPrices",
) = build(
    alias = alias,
    directives = directives,
    name = name,
    selections = listOf(FragmentSpread.ofName(FragmentBuilder.CLIENT_PRICE_ROW_DATA)),
)

/**
 * storeId is handed to quotedStringArgument even when it is null. issuedLoyaltyRewardsQuery, by
 * contrast, drops a null storeId. The reward fragment is selected directly.
 */
internal fun Field.Factory.availableLoyaltyRewardsQuery(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    storeId: String?,
) = build(
    alias = alias,
    directives = directives,
    arguments = listOf(GraphqlArgument.quotedStringArgument("storeId", storeId)),
    name = "availableLoyaltyRewards",
    selections = listOf(FragmentSpread.ofName(FragmentBuilder.REWARD)),
)

/**
 * Takes no arguments; loyaltySummaryType uses it under the name issuedRewards.
 */
internal fun Field.Factory.issuedRewardQuery(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    name: String = "issuedReward",
) = build(
    alias = alias,
    directives = directives,
    name = name,
    selections = listOf(FragmentSpread.ofName(FragmentBuilder.ISSUED_REWARD)),
)

/**
 * The arguments go through listOfNotNull, so a null storeId leaves out the storeId argument
 * entirely. The status list is always passed to stringListArgument, including the default empty
 * list. For example, storeId "12" adds a storeId argument after chainProvisioningStatus.
 */
internal fun Field.Factory.issuedLoyaltyRewardsQuery(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    chainProvisioningStatus: List<RewardProvisioningStatus> = emptyList(),
    storeId: String? = null,
) = build(
    alias = alias,
    directives = directives,
    arguments = listOfNotNull(
        GraphqlArgument.stringListArgument("chainProvisioningStatus", chainProvisioningStatus),
        if (storeId != null) GraphqlArgument.quotedStringArgument("storeId", storeId) else null,
    ),
    name = "issuedLoyaltyRewards",
    selections = listOf(FragmentSpread.ofName(FragmentBuilder.ISSUED_REWARD)),
)
