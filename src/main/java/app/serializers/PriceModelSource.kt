package app.serializers

import app.container.GraphqlError

/**
 * A merchandised-category answer: its data, the error text and the GraphQL errors, each absent when the answer lacks it.
 */
interface PriceModelSource {
    val data: AdSource?
    val error: String?
    val errors: List<GraphqlError>?
}
