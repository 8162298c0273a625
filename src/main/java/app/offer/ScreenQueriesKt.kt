package app.offer

import ads.fragment.buildAdFields
import ads.fragment.heroBottomAd
import ads.fragment.heroTopAd
import app.graphql.model.Field
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirective
import app.graphql.model.GraphqlVariableDefinition
import app.graphql.model.Mutation
import app.graphql.model.Query
import app.taxonomy.query.browseSubcategories
import app.taxonomy.query.navOptionsCategories

fun Query.QueryBuilder.categoryDetailScreen(
    categoryId: String,
    screenName: String,
    includeAds: Boolean = true,
    includeRankedOffers: Boolean = true
) = build(
    name = "CategoryDetail",
    variables = GraphqlVariableDefinition.buildAdFields(false, false),
    selections = with(Field) {
        listOf(
            rankedOffers(
                directives = if (includeRankedOffers) null else listOf(GraphqlDirective.Skip(true))
            ),
            heroTopAd(
                directives = if (includeAds) null else listOf(GraphqlDirective.Skip(true)),
                screenName = screenName,
                categoryId = categoryId
            ),
            heroBottomAd(
                directives = if (includeAds) null else listOf(GraphqlDirective.Skip(true)),
                screenName = screenName,
                categoryId = categoryId
            )
        )
    }
)

/**
 * Selects no subfields, so it only works if claimOffer returns a scalar.
 */
fun Mutation.MutationBuilder.claimOfferMutation(offerId: String) = build(
    name = "ClaimOffer",
    selections = listOf(
        Field.build(
            name = "claimOffer",
            arguments = listOf(GraphqlArgument.quotedStringArgument("offerId", offerId))
        )
    )
)

fun Query.QueryBuilder.claimedAndRedeemedOffersScreen(
    includeClaimed: Boolean = true,
    includeRedeemed: Boolean = true
) = build(
    name = "ClaimedAndRedeemedOffers",
    selections = with(Field) {
        listOf(
            claimedOffers(
                directives = skipIfIncluded(includeClaimed)
            ),
            redeemedOffers(
                directives = skipIfIncluded(includeRedeemed)
            )
        )
    }
)

/**
 * Hero ads carry no directive and are always requested. adsStoreId may be null and is passed on as
 * the preview siteId.
 */
fun Query.QueryBuilder.merchandizedCategoryScreen(
    taxonomyNodeId: String,
    adsScreenName: String,
    adsStoreId: String?,
    taxonomyId: String,
    includeCategoryPreviews: Boolean,
    includeBrowseSubcategories: Boolean,
    includeNavOptionsCategories: Boolean,
    vararg categoryPreviewHeroAdPositions: String
) = build(
    name = "MerchandizedCategory",
    variables = GraphqlVariableDefinition.buildAdFields(false, false),
    selections = with(Field) {
        // taxonomyNodeId is used both as the ads categoryId and as the taxonomy node for previews,
        // subcategories and nav options.
        listOf(
            heroTopAd(
                screenName = adsScreenName,
                categoryId = taxonomyNodeId
            ),
            heroBottomAd(
                screenName = adsScreenName,
                categoryId = taxonomyNodeId
            ),
            taxonomyNodeOffers(
                taxonomyNodeId = taxonomyNodeId,
                storeId = adsStoreId,
                taxonomyId = taxonomyId,
                directives = skipIfIncluded(includeCategoryPreviews),
                positions = *categoryPreviewHeroAdPositions
            ),
            browseSubcategories(
                taxonomyNodeId = taxonomyNodeId,
                directives = skipIfIncluded(includeBrowseSubcategories)
            ),
            navOptionsCategories(
                directives = skipIfIncluded(includeNavOptionsCategories),
                taxonomyNodeId = taxonomyNodeId
            )
        )
    }
)

/**
 * Null arguments are dropped by rankedOffers, so all-null asks for the unfiltered list.
 */
fun Query.QueryBuilder.rankedOffersScreen(offerIds: List<String>?, categoryId: String?, siteId: String?) =
    build(
        name = "rankedOffers",
        selections = listOf(Field.rankedOffers(categoryId = categoryId, offerIds = offerIds, siteId = siteId))
    )

// Null keeps the field; otherwise the field is skipped
private fun skipIfIncluded(includeCategoryPreviews: Boolean): List<GraphqlDirective>? =
    if (includeCategoryPreviews) null else listOf(GraphqlDirective.Skip(true))
