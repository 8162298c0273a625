/*
 * Converts a merchandized category GraphQL response into a ProductFeed and each of its node
 * previews into a CategoryPreview. The main taxonomy node is looked up first, and its slug yields
 * four template flags, each of which decides whether one list (item nodes, merchandised root
 * nodes, preview products, category previews) is filled or left empty. Ads are gathered separately
 * from the hero groups and every preview, turned into placed ads and handed to HeroAdAggregate,
 * which the returned feed delegates to. toTaxonomyNodePreview is the per-preview step, giving each
 * preview its own ad list and hero position.
 */
package app.ads.request

import ads.model.toPlacedAd
import ads.query.PRODUCT_CATEGORY_PREVIEW
import ads2.AdPlacement
import ads2.HeroAdAggregate
import app.graphql.model.GraphqlType
import com.caltano.feature.products.data.graphql.moshi.GraphqlMerchandizedProductCategoryData
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductsTaxonomyNodePreview
import model2.AdSlot
import model2.CategoryPreview
import model2.PreviewProduct
import model2.ProductFeed
import model2.isItemListTemplate as isCategoryItemListTemplate
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode
import taxonomy.isItemListTemplate
import taxonomy.isMerchandised
import taxonomy.isMerchandisedTemplate

//Converters from Graphql models to our Model

fun GraphqlMerchandizedProductCategoryData.toCategoryPreview(
    taxonomyNodeId: String,
    categoryPreviewHeroAdPosition: String,
    taxonomy: Taxonomy?
): ProductFeed {
    // the taxonomy delivered with the data takes precedence over the given one
    val taxonomy: Taxonomy? = this.taxonomy ?: taxonomy
    // When no taxonomy is available or the id is not found, this is null and every flag below
    // falls back to true.
    val mainFeedTaxonomy: TaxonomyNode? = taxonomy?.findNode(taxonomyNodeId)

    // For example, with a null node all four flags are true, so each list is built from whatever
    // the response holds.
    val isItemListTemplate: Boolean = mainFeedTaxonomy?.let { TaxonomyNode.isItemListTemplate(it.slug) } ?: true
    val isMerchandised: Boolean = mainFeedTaxonomy?.let { TaxonomyNode.isMerchandised(it.slug) } ?: true
    val isCategoryItemListTemplate: Boolean =
        mainFeedTaxonomy?.let { TaxonomyNode.isCategoryItemListTemplate(it.slug) } ?: true
    val isCategoryListTemplate: Boolean = mainFeedTaxonomy?.let { TaxonomyNode.isMerchandisedTemplate(it.slug) } ?: true
    // Ids that the taxonomy cannot resolve are dropped by mapNotNull, and a missing itemIds list
    // gives an empty result.
    val taxonomyNodes: List<TaxonomyNode> = when (isItemListTemplate) {
        true -> itemIds?.mapNotNull { taxonomy?.findNode(it) } ?: emptyList()
        false -> emptyList()
    }
    val rootNodes: List<TaxonomyNode> = when (isMerchandised) {
        true -> merchandisedIds?.mapNotNull { taxonomy?.findNode(it) } ?: emptyList()
        false -> emptyList()
    }
    // Preview products come straight from the response's product list; missing products give an
    // empty list.
    val previewProducts: List<PreviewProduct> = when (isCategoryItemListTemplate) {
        true -> products?.products ?: emptyList()
        false -> emptyList()
    }
    val categoryPreviews: List<CategoryPreview> = when (isCategoryListTemplate) {
        // Entries whose type is not the category preview type are skipped here, though their ads
        // are still collected below.
        true -> previews
            ?.filter { it.type == GraphqlType.PRODUCT_CATEGORY_PREVIEW }
            ?.map {
                // Every kept preview gets the same hero ad position.
                it.toTaxonomyNodePreview(
                    taxonomy,
                    categoryPreviewHeroAdPosition
                )
            }
            ?: emptyList()
        false -> emptyList()
    }

    // Ads are gathered regardless of template flags, in the order hero top, hero bottom, then each
    // preview in turn.
    val ads: List<AdPlacement> = (
        primaryGroup.ads.asSequence() + secondaryGroup.ads +
            (previews?.asSequence() ?: emptySequence()).flatMap { it.ads }
        ).map { it.toPlacedAd() }.toList()

    // The feed delegates hero ad behaviour to an aggregate built from all placed ads, with the two
    // hero groups' ids marking the top and bottom hero ads.
    return object : ProductFeed, HeroAdAggregate by HeroAdAggregate.create(
        adList = ads,
        heroTopAdRef = primaryGroup.id,
        heroBottomAdRef = secondaryGroup.id
    ) {
        // Falls back to an empty feedId and template when the node is missing.
        override val feedId: String = mainFeedTaxonomy?.name ?: ""
        // The template is the main node's slug, the same value that drove the flags above.
        override val template: String = mainFeedTaxonomy?.slug ?: ""
        override val rootNodes = rootNodes
        override val categoryPreviews: List<CategoryPreview> = categoryPreviews
        override val taxonomyNodes: List<TaxonomyNode> = taxonomyNodes
        override val previewProducts: List<PreviewProduct> = previewProducts
        // Slots are taken from the product result items whatever the template flags are, so they
        // can be filled even when previewProducts is empty.
        override val slots: List<AdSlot> = this@toCategoryPreview.products?.resultItems ?: emptyList()
    }
}

/**
 * Builds one CategoryPreview; taxonomyNode is null when no taxonomy was supplied or the preview's
 * id is not in it, and the preview's own ads become placed ads.
 */
fun GraphqlProductsTaxonomyNodePreview.toTaxonomyNodePreview(
    taxonomy: Taxonomy?,
    heroAdPosition: String
): CategoryPreview = CategoryPreview.create(
    taxonomyNodeId = id,
    taxonomyNode = taxonomy?.findNode(id),
    products = products,
    adList = ads.map { it.toPlacedAd() },
    heroAdPosition = heroAdPosition,
)
