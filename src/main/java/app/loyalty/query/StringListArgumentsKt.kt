/*
 * Turns a list of reward provisioning statuses into a quoted list argument, mapping each status
 * through provisioningStatusName in list order.
 */
package app.loyalty.query

import app.graphql.model.GraphqlArgument
import app.rewards.RewardProvisioningStatus
import app.rewards.provisioningStatusName

internal fun GraphqlArgument.Factory.stringListArgument(
    name: String,
    values: List<RewardProvisioningStatus>,
) = quotedListArgument(name, *values.map { it.provisioningStatusName() }.toTypedArray())
