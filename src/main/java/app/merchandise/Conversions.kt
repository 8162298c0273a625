package app.merchandise

import app.catalog.AdSlotConfig
import app.catalog.ListingSummary
import app.catalog.ProductDetails

/**
 * Returns this query response as its serializable implementation, copying it if needed.
 */
internal fun QueryResponse.toMerchandisedCategoryResponse(): MerchandisedCategoryResponse = when (this) {
    is MerchandisedCategoryResponse -> this
    else -> MerchandisedCategoryResponse(
        data = (value as? AdContext)?.toMerchandisedCategoryResponseData(),
        error = name,
        errors = items
    )
}

/**
 * Returns this category response data as its serializable implementation, copying it if needed.
 */
public fun AdContext.toMerchandisedCategoryResponseData(): MerchandisedCategoryResponseData = when (this) {
    is MerchandisedCategoryResponseData -> this
    else -> MerchandisedCategoryResponseData(
        browseSubcategoryIds = browseSubcategoryIds,
        displayableObjects = displayableObjects,
        heroBottomAd = heroBottomAd,
        heroTopAd = heroTopAd,
        navOptionsCategoryIds = navOptionsCategoryIds,
        taxonomy = taxonomy
    )
}

/**
 * Returns this taxonomy query response as its serializable implementation, copying it if needed.
 */
public fun QueryResponseHolder.toTaxonomyQueryResponse(): TaxonomyQueryResponse = when (this) {
    is TaxonomyQueryResponse -> this
    else -> TaxonomyQueryResponse(
        data = value?.toTaxonomyResponseData(),
        error = name,
        errors = items
    )
}

/**
 * Returns this taxonomy response data as its serializable implementation, copying it if needed.
 */
public fun ResponseData.toTaxonomyResponseData(): TaxonomyResponseData = when (this) {
    is TaxonomyResponseData -> this
    else -> TaxonomyResponseData(
        taxonomy = taxonomy
    )
}

/**
 * Returns this category preview as its serializable implementation, copying it if needed.
 */
public fun AdSlotConfig.toMerchandisedPreview(): MerchandisedCategoryPreview = when (this) {
    is MerchandisedCategoryPreview -> this
    else -> MerchandisedCategoryPreview(
        adList = getItems(),
        taxonomyNodeId = getAdId()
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
