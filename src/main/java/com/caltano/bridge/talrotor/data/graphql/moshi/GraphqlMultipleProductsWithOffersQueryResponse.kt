package com.caltano.bridge.talrotor.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import app.sponsored.ProductWithOffers

/**
 * The answer to the SpecificProductsWithOffers query: one product per alias ("p" + product id), each
 * read as the product details that TalroTorJsonAdapterFactory has an adapter for.
 */
data class GraphqlMultipleProductsWithOffersQueryResponse(
    override val data: Map<String, GraphqlTalroTorProductDetails?>?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<Map<String, GraphqlTalroTorProductDetails?>> {
    fun findProduct(productId: String): ProductWithOffers? = data?.get("p$productId")
}
