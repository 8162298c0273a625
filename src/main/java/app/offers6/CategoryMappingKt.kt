/*
 * Converts GraphQL category responses into the app's offer models. toCategoryPage looks up the
 * category's taxonomy node, lets its slug choose which of the subcategory, preview and navigation
 * lists get filled, and wraps all ads in a HeroAdAggregate that the returned page delegates to.
 * toCategoryPreview builds each preview page from its own ads and offers. toRankedCategory merges
 * the primary and secondary ad groups the same way and runs the offers through filterAndSort.
 * parseDayOfWeek maps an exact uppercase day name to a DayOfWeek.
 */
package app.offers6

import ads.model.toPlacedAd
import ads2.HeroAdAggregate
import app.graphql.model.GraphqlType
import app.offer.couponCategoryPreviewName
import app.offers4.CategoryPage
import app.offers4.Offer
import app.offers4.OfferDetails
import app.offers4.RankedOfferAggregate
import app.offers4.filterAndSort
import com.caltano.feature.offers.data.graphql.moshi.GraphqlCategoryDetailResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlMerchandizedOfferCategoryData
import com.caltano.feature.offers.data.graphql.moshi.GraphqlOffersTaxonomyNodePreview
import java.time.DayOfWeek
import logging.Logger
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode

/**
 * Ids that the taxonomy cannot resolve are dropped by mapNotNull rather than failing the whole
 * page.
 */
fun GraphqlMerchandizedOfferCategoryData.toCategoryPage(
    taxonomyNodeId: String,
    categoryPreviewHeroAdPosition: String,
    taxonomy: Taxonomy
): OfferDetails {

    // With no node found, all three flags below are true and every list is built. Otherwise a slug
    // of "merchandised" fills subcategories and previews, "itemList" fills only the navigation
    // list, and any other slug leaves all three empty.
    val categoryNode = taxonomy.findNode(taxonomyNodeId)
    val itemList = categoryNode == null || categoryNode.slug == "itemList"
    val merchandised = categoryNode == null || categoryNode.slug == "merchandised"
    val categoryPreviewOffers = categoryNode == null || categoryNode.slug == "merchandised"

    val secondaryOffers = when {
        merchandised -> merchandisedIds.orEmpty()
            .map { taxonomy.findNode(id = it) }
            .mapNotNull { it }
        else -> emptyList()
    }

    val categoryPreviews = when {
        categoryPreviewOffers -> previews.orEmpty()
            .filter { it.type == GraphqlType.couponCategoryPreviewName() }
            .map { preview ->
                preview.toCategoryPreview(
                    taxonomy,
                    categoryPreviewHeroAdPosition,
                )
            }

        else -> emptyList()
    }


    val offerItems = when {
        itemList -> itemIds.orEmpty()
            .map { itemId -> taxonomy.findNode(id = itemId) }
            .mapNotNull { it }

        else -> emptyList()
    }

    // Ads are concatenated in order: primary group, then secondary group, then each preview's ads.
    // A null preview list adds none.
    val primaryAds = primaryGroup.ads.asSequence()
    val secondaryAds = secondaryGroup.ads.asIterable()
    val previewAds = (previews?.asSequence() ?: emptySequence()).flatMap { it.ads }
    val ads = (primaryAds + secondaryAds + previewAds).map { ad -> ad.toPlacedAd() }.toList()

    // Hero slots are resolved by group id: the primary group's id for the top slot and the
    // secondary group's id for the bottom slot.
    val heroAds = HeroAdAggregate.create(
        adList = ads,
        heroTopAdRef = primaryGroup.id,
        heroBottomAdRef = secondaryGroup.id
    )

    // Category content that answers ad lookups through the hero ads it was built with
    class CategoryPageDetails(
        ad: HeroAdAggregate,
        override val displayName: String,
        override val renderingTemplate: String?,
        override val browseSubcategories: List<TaxonomyNode>,
        override val categoryPreviews: List<CategoryPage>,
        override val navOptionsCategories: List<TaxonomyNode>,
    ) : OfferDetails, HeroAdAggregate by ad

    // When the node is missing, the display name falls back to an empty string and the template to
    // null.
    return CategoryPageDetails(
        ad = heroAds,
        displayName = categoryNode?.name.orEmpty(),
        renderingTemplate = categoryNode?.slug,
        browseSubcategories = secondaryOffers,
        categoryPreviews = categoryPreviews,
        navOptionsCategories = offerItems
    )

}

fun GraphqlOffersTaxonomyNodePreview.toCategoryPreview(
    taxonomy: Taxonomy,
    heroAdPosition: String,
): CategoryPage {
    val previewAds = this.ads.map { ad -> ad.toPlacedAd() }
    return CategoryPage.create(
        this.id,
        taxonomy,
        heroAdPosition,
        previewAds,
        this.offers,
    )
}


fun GraphqlCategoryDetailResponse.toRankedCategory(
    offers: List<Offer>?,
    sortDimension: String,
    categoryId: String
): RankedOfferAggregate {
    val primaryAds = primaryGroup.ads.asSequence().map { ad -> ad.toPlacedAd() }
    val secondaryAds = secondaryGroup.ads.asSequence().map { ad -> ad.toPlacedAd() }
    val ads = HeroAdAggregate.create(
        adList = (primaryAds + secondaryAds).toList(),
        heroTopAdRef = primaryGroup.id,
        heroBottomAdRef = secondaryGroup.id
    )
    val filter = filterAndSort(categoryId, sortDimension)
    // Uses the given offers first, then cachedOffers. The warning is logged only when both are
    // null and an empty list is used.
    val rawItems = offers ?: cachedOffers ?: emptyList<Offer>().also {
        Logger.warn("null cached and ranked offers")
    }
    return RankedOfferAggregate.create(
        filter(rawItems),
        ads,
    )
}

/**
 * Matches only exact enum names. "MONDAY" gives DayOfWeek.MONDAY, while "Monday" or " MONDAY"
 * throws IllegalArgumentException.
 */
fun String.parseDayOfWeek(): DayOfWeek =
    when (this) {
        DayOfWeek.SUNDAY.name -> DayOfWeek.SUNDAY
        DayOfWeek.MONDAY.name -> DayOfWeek.MONDAY
        DayOfWeek.TUESDAY.name -> DayOfWeek.TUESDAY
        DayOfWeek.WEDNESDAY.name -> DayOfWeek.WEDNESDAY
        DayOfWeek.THURSDAY.name -> DayOfWeek.THURSDAY
        DayOfWeek.FRIDAY.name -> DayOfWeek.FRIDAY
        DayOfWeek.SATURDAY.name -> DayOfWeek.SATURDAY
        else -> throw IllegalArgumentException("unknown day of week '$this'")
    }
