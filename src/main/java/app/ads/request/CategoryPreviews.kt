package app.ads.request

import ads.model.toPlacedAd
import ads.query.productCategoryPreviewName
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
    val taxonomy: Taxonomy? = g() ?: taxonomy
    // When the node is not found, every template flag below falls back to true, so all sections
    // are filled from whatever the data holds.
    val mainFeedTaxonomy: TaxonomyNode? = taxonomy?.findNode(taxonomyNodeId)

    val isItemListTemplate: Boolean = mainFeedTaxonomy?.let { TaxonomyNode.isItemListTemplate(it.slug) } ?: true
    val isMerchandised: Boolean = mainFeedTaxonomy?.let { TaxonomyNode.isMerchandised(it.slug) } ?: true
    val isCategoryItemListTemplate: Boolean =
        mainFeedTaxonomy?.let { TaxonomyNode.isCategoryItemListTemplate(it.slug) } ?: true
    val isCategoryListTemplate: Boolean = mainFeedTaxonomy?.let { TaxonomyNode.isMerchandisedTemplate(it.slug) } ?: true
    val taxonomyNodes: List<TaxonomyNode> = when (isItemListTemplate) {
        // Ids missing from the taxonomy are dropped by mapNotNull, so this list can be shorter
        // than the ids returned.
        true -> d()?.mapNotNull { taxonomy?.findNode(it) } ?: emptyList()
        false -> emptyList()
    }
    val rootNodes: List<TaxonomyNode> = when (isMerchandised) {
        true -> a()?.mapNotNull { taxonomy?.findNode(it) } ?: emptyList()
        false -> emptyList()
    }
    val previewProducts: List<PreviewProduct> = when (isCategoryItemListTemplate) {
        true -> f()?.d() ?: emptyList()
        false -> emptyList()
    }
    val categoryPreviews: List<CategoryPreview> = when (isCategoryListTemplate) {
        // Entries whose f() is not the category preview type are skipped here, though their ads
        // are still collected below.
        true -> e()
            ?.filter { it.f() == GraphqlType.productCategoryPreviewName() }
            ?.map {
                it.toTaxonomyNodePreview(
                    taxonomy,
                    categoryPreviewHeroAdPosition
                )
            }
            ?: emptyList()
        false -> emptyList()
    }

    // Ads are gathered regardless of template flags, in the order c(), then b(), then each e()
    // entry in turn.
    val ads: List<AdPlacement> = (
        c().a().asSequence() + b().a() +
            (e()?.asSequence() ?: emptySequence()).flatMap { it.a() }
        ).map { it.toPlacedAd() }.toList()

    return object : ProductFeed, HeroAdAggregate by HeroAdAggregate.create(
        ads = ads,
        placeA1 = c().b(),
        placeA2 = b().b()
    ) {
        // Falls back to an empty feedId when the node is missing, and the template is then null.
        override val feedId: String = mainFeedTaxonomy?.name ?: ""
        override val template: String? = mainFeedTaxonomy?.slug
        override val rootNodes = rootNodes
        override val categoryPreviews: List<CategoryPreview> = categoryPreviews
        override val taxonomyNodes: List<TaxonomyNode> = taxonomyNodes
        override val previewProducts: List<PreviewProduct> = previewProducts
        // Slots are read even when previewProducts was left empty by the template check.
        override val slots: List<AdSlot> = this@toCategoryPreview.f()?.c() ?: emptyList()
    }
}

/**
 * feedTaxonomy is null when no taxonomy is given or the node id is not in it.
 */
fun GraphqlProductsTaxonomyNodePreview.toTaxonomyNodePreview(
    taxonomy: Taxonomy?,
    heroAdPosition: String
): CategoryPreview = CategoryPreview.factory.create(
    feedId = e(),
    feedTaxonomy = taxonomy?.findNode(e()),
    template = c(),
    placedAds = a().map { it.toPlacedAd() },
    heroAdPosition = heroAdPosition,
)
