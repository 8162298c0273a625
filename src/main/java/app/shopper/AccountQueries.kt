package app.shopper

import app.container.FieldValue
import app.container.OperationDefinition

/**
 * Query reading the shopper account.
 */
internal fun OperationDefinition.Factory.accountQuery(swiftlyShopperId: String): OperationDefinition =
    query(
        name = "ZalteVo",
        selections = listOf(
            FieldValue.buildOperation(swiftlyShopperId, name = FieldValue.getOperationName()),
        ),
    )
