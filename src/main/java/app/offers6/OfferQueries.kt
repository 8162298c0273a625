/*
 * Builds executable GraphQL documents for the offer screens and the claim mutation. Each builder
 * takes a Query or Mutation from the offer model and picks a set of fragment definitions. Where
 * the operation needs them, it adds a map of variable values. toExecutableDocument then joins the
 * pieces into one OperationDocument.
 */
package app.offers6

import ads.fragment.adCapabilityPackIdName
import ads.fragment.allFragments
import ads.fragment.networkIdName
import ads.fragment.siteIdName
import app.graphql.model.Query
import app.graphql.model.Fragment
import app.graphql.model.GraphqlVariableDefinition
import app.graphql.model.Mutation
import app.graphql.model.OperationDocument
import app.graphql.moshi2.toExecutableDocument
import app.offer.categoryDetailScreen
import app.offer.offerQueryFragments
import app.offer.claimedAndRedeemedOffersScreen
import app.offer.claimOfferMutation
import app.offer.merchandizedCategoryScreen
import app.offer.rankedOffersScreen
import app.offer.allOfferFragments

fun OperationDocument.Factory.buildTaxonomyNodeQuery(
  taxonomyNodeId: String,
  networkId: String,
  siteId: String,
  screenName: String,
  includeRankedOffers: Boolean = true,
  adCapabilityPackId: String = "AD_PANTHER_1"
): OperationDocument {
  val screen = Query.categoryDetailScreen(taxonomyNodeId, screenName, includeRankedOffers = includeRankedOffers)
  // Keys come from GraphqlVariableDefinition name helpers. adCapabilityPackId keeps its default
  // unless the caller passes one.
  val variables = mapOf(
    GraphqlVariableDefinition.adCapabilityPackIdName() to adCapabilityPackId,
    GraphqlVariableDefinition.networkIdName() to networkId,
    GraphqlVariableDefinition.siteIdName() to siteId
  )
  // This fragment set combines the ad fragments with the offer fragments, unlike the other
  // builders here, which attach offer fragments only.
  return screen.toExecutableDocument(
    Fragment.allFragments() +
      Fragment.allOfferFragments(),
    variables
  )
}

/**
 * Builds the claimed-and-redeemed offers screen with only the offer fragments and no variable map.
 */
fun OperationDocument.Factory.buildCategoryPreviewQuery(): OperationDocument =
  Query.claimedAndRedeemedOffersScreen()
    .toExecutableDocument(Fragment.allOfferFragments())

fun OperationDocument.Factory.buildCategoryPreviewsQuery(
  taxonomyId: String,
  taxonomyNodeId: String,
  adsNetworkId: String,
  adsSiteId: String,
  adsScreenName: String,
  storeId: String?,
  adCapabilityPackId: String = "AD_PANTHER_1",
  includeCategoryPreviews: Boolean,
  includeBrowseSubcategories: Boolean,
  includeNavOptionsCategories: Boolean,
  vararg categoryPreviewHeroAdPositions: String
): OperationDocument {
  // The hero ad positions are forwarded with the spread operator, so each string becomes its own
  // vararg element rather than one nested array.
  val navOptionsScreen = Query.merchandizedCategoryScreen(
    taxonomyNodeId,
    adsScreenName,
    storeId,
    taxonomyId = taxonomyId,
    includeCategoryPreviews = includeCategoryPreviews,
    includeBrowseSubcategories = includeBrowseSubcategories,
    includeNavOptionsCategories = includeNavOptionsCategories,
    categoryPreviewHeroAdPositions = *categoryPreviewHeroAdPositions
  )
  val fragments = Fragment.offerQueryFragments()
  // storeId is nullable and is put under the literal key "storeId" even when null, unlike the
  // other keys, which come from GraphqlVariableDefinition.
  val variables = mapOf(
    "storeId" to storeId,
    GraphqlVariableDefinition.adCapabilityPackIdName() to adCapabilityPackId,
    GraphqlVariableDefinition.networkIdName() to adsNetworkId,
    GraphqlVariableDefinition.siteIdName() to adsSiteId
  )
  return navOptionsScreen.toExecutableDocument(fragments, variables)
}

/**
 * All three filters default to null and are handed unchanged to rankedOffersScreen; no variable
 * map is passed.
 */
fun OperationDocument.Factory.buildOffersByIdsQuery(
  offerIds: List<String>? = null,
  taxonomyNodeId: String? = null,
  siteId: String? = null
): OperationDocument = Query.rankedOffersScreen(offerIds, taxonomyNodeId, siteId)
  .toExecutableDocument(Fragment.allOfferFragments())

/**
 * Builds claimOfferMutation for offerId, passing no fragments or variables.
 */
fun OperationDocument.Factory.buildOfferByIdQuery(
  offerId: String
): OperationDocument = Mutation.claimOfferMutation(
  offerId
).toExecutableDocument()
