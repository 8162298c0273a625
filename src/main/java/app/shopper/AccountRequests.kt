package app.shopper

import app.container.Document
import app.container.Fragment
import app.container.Mutation
import app.container.OperationDefinition
import app.graphql.toDocument
import zaltevo.model.ShopperAttributesInput

/**
 * Shopper account documents: each operation together with the shopper calculations and
 * shopper attributes fragments it spreads.
 */
internal fun Document.Factory.buildCreateAccount(
    attributes: ShopperAttributesInput,
    swiftlyShopperId: String,
): Document = Mutation.createAccountMutation(attributes, swiftlyShopperId).toDocument(
    listOf(
        Fragment.buildShopperCalculations(),
        Fragment.buildShopperAttributes(),
    ),
)

/**
 * The query sends no input object, only the shopper id argument, but it still needs both
 * fragments.
 */
internal fun Document.Factory.buildGetAccount(swiftlyShopperId: String): Document =
    OperationDefinition.accountQuery(swiftlyShopperId).toDocument(
        listOf(
            Fragment.buildShopperCalculations(),
            Fragment.buildShopperAttributes(),
        ),
    )

/**
 * Differs from buildCreateAccount only in the mutation it uses, which passes the input as changes.
 */
internal fun Document.Factory.buildUpdateAccount(
    changes: ShopperAttributesInput,
    swiftlyShopperId: String,
): Document = Mutation.updateAccountMutation(changes, swiftlyShopperId).toDocument(
    listOf(
        Fragment.buildShopperCalculations(),
        Fragment.buildShopperAttributes(),
    ),
)
