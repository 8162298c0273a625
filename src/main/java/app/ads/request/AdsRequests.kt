/*
 * Builds executable GraphQL documents for ad-bearing product requests: category previews, a single
 * product, a barcode lookup, a mix-and-match product search and a general search. Each builder
 * follows the same three steps: an AdRequestConfig query builder produces the operation from the
 * request-specific arguments, a set of Fragment definitions is chosen for how much product data
 * the response needs, and a variable map carries the ad site, network, capability pack and image
 * density. toExecutableDocument then joins the operation, fragments and variables. The builders
 * share no state and can be called in any order.
 */
package app.ads.request

import ads.fragment.adCapabilityPackIdName
import ads.fragment.allFragments
import ads.fragment.networkIdName
import ads.fragment.siteIdName
import ads.query.merchandizedCategoryQuery
import ads.query.productByBarcodeQuery
import ads.query.productCategoryFragments
import ads.query.productFragments
import ads.query.productQuery
import ads.query.productSummaryFragments
import ads.query.productWithMixAndMatchQuery
import ads.query.searchProductsQuery
import ads.query.toProductsMatch
import app.graphql.model.Fragment
import app.graphql.model.GraphqlVariableDefinition
import app.graphql.model.AdRequestConfig
import app.graphql.model.OperationDocument
import app.graphql.moshi2.toExecutableDocument
import app.taxonomy.query.fragments
import model2.AdSlot
import model2.RuleSet

/**
 * Builds the category feed request; categoryPreviewAdPositions is a vararg and comes last, so
 * callers pass the positions after all other arguments, and passing none is allowed.
 */
fun OperationDocument.Factory.buildCategoryPreviewsQuery(
    adsSiteId: String,
    adsNetworkId: String,
    adsScreenName: String,
    taxonomyNodeId: String,
    taxonomyNodeIdsForProducts: List<String> = emptyList(),
    taxonomyId: String,
    adCapabilityPackId: String = "AD_PANTHER_1",
    productStoreNumber: Int?,
    productLimit: Int,
    productOffset: Int = 0,
    productSortBy: String? = null,
    imageDensity: String,
    includeCategoryPreviews: Boolean,
    includeBrowseSubcategories: Boolean,
    includeNavOptionsCategories: Boolean,
    includeProducts: Boolean,
    includeTaxonomy: Boolean,
    fieldFacets: List<AdSlot>,
    vararg categoryPreviewAdPositions: String
): OperationDocument {
    // Arguments are positional here and do not follow this function's parameter order (the store
    // number comes after sort), so any reordering must follow merchandizedCategoryQuery's own
    // signature.
    val operation = AdRequestConfig.merchandizedCategoryQuery(
        adsScreenName,
        taxonomyNodeId,
        taxonomyNodeIdsForProducts,
        taxonomyId,
        productLimit,
        productOffset,
        productSortBy,
        productStoreNumber,
        includeCategoryPreviews,
        includeBrowseSubcategories,
        includeNavOptionsCategories,
        includeProducts,
        includeTaxonomy,
        fieldFacets,
        *categoryPreviewAdPositions
    )
    // Summary fragments keep category feeds lighter than the single product query, which uses the
    // full productFragments. The summary fragments already define the image fragments.
    val fragments = Fragment.productSummaryFragments() +
        Fragment.productCategoryFragments(false) +
        Fragment.fragments(includeImageRef = false, includeImageFile = false)
    // Ad variable names come from the GraphqlVariableDefinition helpers, while the image density
    // key is written as the literal desiredDensity, as in every builder in this file.
    val variables = mutableMapOf(
        //ads
        GraphqlVariableDefinition.siteIdName() to adsSiteId,
        GraphqlVariableDefinition.networkIdName() to adsNetworkId,
        GraphqlVariableDefinition.adCapabilityPackIdName() to adCapabilityPackId,
        "desiredDensity" to imageDensity
    )
    return operation.toExecutableDocument(fragments, variables)
}

/**
 * Requests one product by id with the full productFragments; storeId is a nullable String here,
 * unlike the Int store number used by the barcode and search builders.
 */
fun OperationDocument.Factory.buildProductQuery(
    adsSiteId: String,
    adsNetworkId: String,
    adCapabilityPackId: String = "AD_PANTHER_1",
    adsScreenName: String,
    productId: String,
    storeId: String?,
    imageDensity: String,
): OperationDocument {
    // The product id and store go into the operation itself, so the variable map holds only ad
    // identifiers and density.
    val operation = AdRequestConfig.productQuery(adsScreenName, productId, storeId)
    val fragments = Fragment.productFragments()
    val variables = mapOf(
        //ads
        GraphqlVariableDefinition.siteIdName() to adsSiteId,
        GraphqlVariableDefinition.networkIdName() to adsNetworkId,
        GraphqlVariableDefinition.adCapabilityPackIdName() to adCapabilityPackId,
        "desiredDensity" to imageDensity
    )
    return operation.toExecutableDocument(fragments, variables)
}

/**
 * Looks up a product by barcode; unlike the other builders, the lookup key travels as a variable
 * rather than as an operation argument.
 */
fun OperationDocument.Factory.buildBarcodeQuery(
    adsSiteId: String,
    adsNetworkId: String,
    adCapabilityPackId: String = "AD_PANTHER_1",
    adsScreenName: String,
    imageDensity: String,
    barcode: String,
    storeId: Int?
): OperationDocument {
    // Only the store and screen name shape the operation; the barcode reaches it through the
    // barcode entry in the variables below.
    val operation = AdRequestConfig.productByBarcodeQuery(storeId, adsScreenName)
    val fragments = Fragment.productFragments()
    val variables = mapOf(
        "barcode" to barcode,
        GraphqlVariableDefinition.siteIdName() to adsSiteId,
        GraphqlVariableDefinition.networkIdName() to adsNetworkId,
        GraphqlVariableDefinition.adCapabilityPackIdName() to adCapabilityPackId,
        "desiredDensity" to imageDensity
    )
    return operation.toExecutableDocument(fragments, variables)
}

/**
 * Searches products related to productId using a mix-and-match RuleSet, paged by offset and limit.
 */
fun OperationDocument.Factory.buildProductSearchQuery(
    adsSiteId: String,
    adsNetworkId: String,
    adCapabilityPackId: String = "AD_PANTHER_1",
    adsScreenName: String,
    productId: String,
    match: RuleSet,
    storeId: String?,
    offset: Int,
    limit: Int,
    imageDensity: String,
): OperationDocument {
    // The RuleSet is first converted with toProductsMatch, while buildSearchAdsQuery passes its
    // RuleSet unconverted.
    val operation = AdRequestConfig.productWithMixAndMatchQuery(
        adsScreenName,
        productId,
        storeId,
        offset,
        limit,
        match.toProductsMatch()
    )
    // All nine positional flags of productSummaryFragments are false here, and the full
    // productFragments are added as well.
    val fragments = Fragment.productSummaryFragments(false, false, false, false, false, false, false, false, false) +
        Fragment.productFragments()
    val variables = mapOf(
        //ads
        GraphqlVariableDefinition.siteIdName() to adsSiteId,
        GraphqlVariableDefinition.networkIdName() to adsNetworkId,
        GraphqlVariableDefinition.adCapabilityPackIdName() to adCapabilityPackId,
        "desiredDensity" to imageDensity
    )
    return operation.toExecutableDocument(fragments, variables)
}

/**
 * General product search with ads; includeProducts and includeAds both default to true, and cookie
 * and sortBy are optional.
 */
fun OperationDocument.Factory.buildSearchAdsQuery(
    includeProducts: Boolean = true,
    includeAds: Boolean = true,
    adCapabilityPackId: String = "AD_PANTHER_1",
    adsNetworkId: String,
    adsSiteId: String,
    adsScreenName: String,
    imageDensity: String,
    match: RuleSet,
    storeNumber: Int?,
    offset: Int,
    limit: Int,
    sortBy: String? = null,
    cookie: String? = null,
): OperationDocument {
    val operation = AdRequestConfig.searchProductsQuery(
        includeProducts,
        includeAds,
        adsScreenName,
        cookie,
        storeNumber,
        match,
        limit,
        offset,
        sortBy
    )
    // Uses allFragments from the ads fragment set instead of the product fragment sets used by the
    // other builders.
    val fragments = Fragment.productSummaryFragments() + Fragment.allFragments()
    val variables = mapOf(
        "desiredDensity" to imageDensity,
        GraphqlVariableDefinition.networkIdName() to adsNetworkId,
        GraphqlVariableDefinition.siteIdName() to adsSiteId,
        GraphqlVariableDefinition.adCapabilityPackIdName() to adCapabilityPackId
    )
    return operation.toExecutableDocument(fragments, variables)
}
