/*
 * Builds the create and update mutations, each wrapping the single field from buildOperation under
 * a fixed operation name. Create passes its input under the default argument name attributes.
 */
package app.shopper

import app.container.FieldValue
import app.container.Mutation
import zaltevo.model.ShopperAttributesInput

/**
 * Create and update mutations for the shopper account.
 */
internal fun Mutation.Factory.createAccountMutation(
    attributes: ShopperAttributesInput,
    swiftlyShopperId: String,
): Mutation = mutation(
    name = "CreateZalteVo",
    selections = listOf(
        FieldValue.buildOperation(swiftlyShopperId, attributes, name = FieldValue.createOperationName()),
    ),
)

/**
 * Update has the same selection as create, but passes its input under the argument name changes
 * and uses the update field name.
 */
internal fun Mutation.Factory.updateAccountMutation(
    changes: ShopperAttributesInput,
    swiftlyShopperId: String,
): Mutation = mutation(
    name = "UpdateZalteVo",
    selections = listOf(
        FieldValue.buildOperation(
            swiftlyShopperId,
            changes,
            attributesName = "changes",
            name = FieldValue.updateOperationName(),
        ),
    ),
)
