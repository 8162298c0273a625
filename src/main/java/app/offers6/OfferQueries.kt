package app.offers6

import ads.fragment.adCapabilityPackIdName
import ads.fragment.allFragments
import ads.fragment.networkIdName
import ads.fragment.siteIdName
import app.graphql.model.AdRequestConfig
import app.graphql.model.Fragment
import app.graphql.model.GraphqlVariableDefinition
import app.graphql.model.Mutation
import app.graphql.model.OperationDocument
import app.graphql.moshi2.toExecutableDocument
import app.offer.categoryDetailScreen
import app.offer.categoryPreviewFragments
import app.offer.categoryPreviewsScreen
import app.offer.claimOfferMutation
import app.offer.merchandizedCategoryScreen
import app.offer.rankedOffersScreen
import app.offer.allOfferFragments

/**
 * networkId, siteId and the ad pack id go into the variables map rather than into the screen.
 */
fun OperationDocument.Factory.buildTaxonomyNodeQuery(
  taxonomyNodeId: String,
  networkId: String,
  siteId: String,
  screenName: String,
  includeRankedOffers: Boolean = true,
  adCapabilityPackId: String = "AD_PANTHER_1"
): OperationDocument {
  val screen = AdRequestConfig.DEFAULT.categoryDetailScreen(taxonomyNodeId, screenName, includeRankedOffers = includeRankedOffers)
  val variables = mapOf(
    GraphqlVariableDefinition.FACTORY.adCapabilityPackIdName to adCapabilityPackId,
    GraphqlVariableDefinition.FACTORY.networkIdName to networkId,
    GraphqlVariableDefinition.FACTORY.siteIdName to siteId
  )
  // Both fragment sets are joined so the document carries ad and offer fragments together.
  return screen.toExecutableDocument(
    Fragment.FACTORY.allFragments() +
      Fragment.FACTORY.allOfferFragments,
    variables
  )
}

/**
 * Passes no variables, only the offer fragments.
 */
fun OperationDocument.Factory.buildCategoryPreviewQuery(): OperationDocument =
  AdRequestConfig.DEFAULT.categoryPreviewsScreen()
    .toExecutableDocument(Fragment.FACTORY.allOfferFragments)

/**
 * adCapabilityPackId has a default but precedes required parameters. Positional calls must
 * therefore supply it, so name the later arguments to keep the default.
 */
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
  // The spread passes the hero ad positions on as a vararg copy.
  val navOptionsScreen = AdRequestConfig.DEFAULT.merchandizedCategoryScreen(
    taxonomyNodeId,
    adsScreenName,
    storeId,
    taxonomyId = taxonomyId,
    includeCategoryPreviews = includeCategoryPreviews,
    includeBrowseSubcategories = includeBrowseSubcategories,
    includeNavOptionsCategories = includeNavOptionsCategories,
    categoryPreviewHeroAdPositions = *categoryPreviewHeroAdPositions
  )
  val fragments = Fragment.FACTORY.categoryPreviewFragments()
  // storeId uses a literal key and may be null, in which case it is sent as a null variable value.
  val variables = mapOf(
    "storeId" to storeId,
    GraphqlVariableDefinition.FACTORY.adCapabilityPackIdName to adCapabilityPackId,
    GraphqlVariableDefinition.FACTORY.networkIdName to adsNetworkId,
    GraphqlVariableDefinition.FACTORY.siteIdName to adsSiteId
  )
  return navOptionsScreen.toExecutableDocument(fragments, variables)
}

/**
 * Every filter defaults to null and is passed unchanged to rankedOffersScreen.
 */
fun OperationDocument.Factory.buildOffersByIdsQuery(
  offerIds: List<String>? = null,
  taxonomyNodeId: String? = null,
  siteId: String? = null
): OperationDocument = AdRequestConfig.DEFAULT.rankedOffersScreen(offerIds, taxonomyNodeId, siteId)
  .toExecutableDocument(Fragment.FACTORY.allOfferFragments)

/**
 * Builds the claimOfferMutation document for offerId, passing no fragments or variables.
 */
fun OperationDocument.Factory.buildOfferByIdQuery(
  offerId: String
): OperationDocument = Mutation.DEFAULT.claimOfferMutation(
  offerId
).toExecutableDocument()
