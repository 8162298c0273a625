package app.merchandise

import app.catalog.AdSlotConfig
import app.catalog.ListingSummary
import app.catalog.ProductDetails

/**
 * Returns this query response as its serializable implementation, copying it if needed.
 */
public fun QueryResponse.toConcreteCategory(): MerchandisedCategoryResponse = when (this) {
    is MerchandisedCategoryResponse -> this
    else -> MerchandisedCategoryResponse(
        data = value?.toConcreteTaxonomy(),
        success = success,
        message = message
    )
}

/**
 * Returns this category response data as its serializable implementation, copying it if needed.
 */
public fun AdContext.toConcreteTaxonomy(): MerchandisedCategoryResponseData = when (this) {
    is MerchandisedCategoryResponseData -> this
    else -> MerchandisedCategoryResponseData(
        active = active,
        items = items,
        pageSize = pageSize,
        page = page,
        total = total,
        paymentMethods = paymentMethods
    )
}

/**
 * Returns this taxonomy query response as its serializable implementation, copying it if needed.
 */
public fun QueryResponseHolder.toConcreteNode(): TaxonomyQueryResponse = when (this) {
    is TaxonomyQueryResponse -> this
    else -> TaxonomyQueryResponse(
        data = value?.toConcreteItem(),
        success = success,
        message = message
    )
}

/**
 * Returns this taxonomy response data as its serializable implementation, copying it if needed.
 */
public fun ResponseData.toConcreteItem(): TaxonomyResponseData = when (this) {
    is TaxonomyResponseData -> this
    else -> TaxonomyResponseData(
        item = item
    )
}

/**
 * Returns this category preview as its serializable implementation, copying it if needed.
 */
public fun AdSlotConfig.toMerchandisedPreview(): MerchandisedCategoryPreview = when (this) {
    is MerchandisedCategoryPreview -> this
    else -> MerchandisedCategoryPreview(
        ads = ads,
        taxonomyNodeId = taxonomyNodeId
    )
}

/**
 * Returns this taxonomy as its serializable implementation, copying it and its nodes if needed.
 */
public fun ListingSummary.toTaxonomy(): Taxonomy = when (this) {
    is Taxonomy -> this
    else -> Taxonomy(
        allowedTypes = allowedTypes,
        displayName = displayName,
        graph = graph.map(ProductDetails::toTaxonomyNode),
        id = id
    )
}

/**
 * Returns this taxonomy node as its serializable implementation, copying it if needed.
 */
public fun ProductDetails.toTaxonomyNode(): TaxonomyNode = when (this) {
    is TaxonomyNode -> this
    else -> TaxonomyNode(
        children = children,
        displayName = displayName,
        id = id,
        images = resolvedImages,
        parents = parents,
        renderingTemplate = renderingTemplate,
        type = type
    )
}
