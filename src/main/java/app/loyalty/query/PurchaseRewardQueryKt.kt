/*
 * Builds the PurchaseReward mutation: one purchaseReward field taking reward id, store id and user
 * id as quoted string arguments. It selects the purchaseRewardResponse fragment, whose definition
 * must be supplied with the request.
 */
package app.loyalty.query

import app.graphql.model.Field
import app.graphql.model.Fragment.FragmentBuilder
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlArgument
import app.graphql.model.Mutation

/**
 * storeId is passed through even when it is null.
 */
fun Mutation.MutationBuilder.purchaseRewardQuery(
    rewardCanonicalId: String,
    storeId: String?,
    userId: String,
) = mutation(
    mutationName = "PurchaseReward",
    selectedFields = listOf(
        Field.build(
            name = "purchaseReward",
            arguments = listOf(
                GraphqlArgument.quotedStringArgument("rewardCanonicalId", rewardCanonicalId),
                GraphqlArgument.quotedStringArgument("storeId", storeId),
                GraphqlArgument.quotedStringArgument("userId", userId),
            ),
            selections = listOf(FragmentSpread.ofName(FragmentBuilder.PURCHASE_REWARD_RESPONSE)),
        ),
    ),
)
