/*
 * Builds the named queries and the claim mutation behind the offer screens. Each builder picks
 * fields from OfferFieldsKt and from the ads and taxonomy builders. Caller flags become skip
 * directives, so one query shape serves with parts switched off. The fragments these spreads name
 * come from offerQueryFragments and must be sent with the query.
 */
package app.offer

import ads.fragment.buildAdFields
import ads.fragment.buildHeroBottomAd
import ads.fragment.buildHeroTopAd
import app.graphql.model.Field
import app.graphql.model.Field2
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirective
import app.graphql.model.GraphqlVariableDefinition
import app.graphql.model.Mutation
import app.graphql.model.Query
import app.taxonomy.query.browseSubcategories
import app.taxonomy.query.navOptionsCategories

/**
 * categoryId and screenName feed only the two hero ads; rankedOffers is called here without any
 * arguments.
 */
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
                directives = if (includeRankedOffers) null else listOf(GraphqlDirective.skipDirective(true))
            ),
            buildHeroTopAd(
                directives = if (includeAds) null else listOf(GraphqlDirective.skipDirective(true)),
                adsScreenName = screenName,
                adsCategoryID = categoryId
            ),
            buildHeroBottomAd(
                directives = if (includeAds) null else listOf(GraphqlDirective.skipDirective(true)),
                adsScreenName = screenName,
                adsCategoryID = categoryId
            )
        )
    }
)

/**
 * The claimOffer field carries only the quoted offerId argument and has no selection set.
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

/**
 * Each list is kept when its flag is true and skipped when it is false, through skipIfIncluded.
 */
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
 * The hero ads carry no directives, so they are always requested; only the three category sections
 * follow the flags. adsStoreId may be null and becomes the storeId of taxonomyNodeOffers.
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
        // taxonomyNodeId identifies the node for all five fields and also serves as the ads
        // category ID. The hero ad positions are forwarded only to taxonomyNodeOffers.
        listOf(
            buildHeroTopAd(
                adsScreenName = adsScreenName,
                adsCategoryID = taxonomyNodeId
            ),
            buildHeroBottomAd(
                adsScreenName = adsScreenName,
                adsCategoryID = taxonomyNodeId
            ),
            taxonomyNodeOffers(
                taxonomyNodeId = taxonomyNodeId,
                storeId = adsStoreId,
                taxonomyId = taxonomyId,
                directives = skipIfIncluded(includeCategoryPreviews),
                positions = *categoryPreviewHeroAdPositions
            ),
            Field2.browseSubcategories(
                taxonomyNodeId = taxonomyNodeId,
                directives = skipIfIncluded(includeBrowseSubcategories)
            ),
            Field2.navOptionsCategories(
                directives = skipIfIncluded(includeNavOptionsCategories),
                taxonomyNodeId = taxonomyNodeId
            )
        )
    }
)

/**
 * Has no variables or directives. rankedOffers drops each null input, so three nulls send the
 * field with no arguments.
 */
fun Query.QueryBuilder.rankedOffersScreen(offerIds: List<String>?, categoryId: String?, siteId: String?) =
    build(
        name = "rankedOffers",
        selections = listOf(Field.rankedOffers(categoryId = categoryId, offerIds = offerIds, siteId = siteId))
    )

// Null keeps the field; otherwise the field is skipped
private fun skipIfIncluded(includeCategoryPreviews: Boolean): List<GraphqlDirective>? =
    if (includeCategoryPreviews) null else listOf(GraphqlDirective.skipDirective(true))
