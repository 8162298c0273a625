/*
 * Builds executable GraphQL operation documents for ad-backed product and SLP queries. Each
 * factory extension picks an AdRequestConfig and passes it to toExecutableDocument along with a
 * list of fragments joined with + and a map of variables. The four product builders send the image
 * density as "desiredDensity". The paged and SLP builders also send site, network and capability
 * pack ids. SLP_ID supplies the variable name under which the SLP id is sent.
 */
package app.ads2

import ads.fragment.adCapabilityPackIdName
import ads.fragment.allFragments
import ads.fragment.networkIdName
import ads.fragment.siteIdName
import ads.model.buildAdVariables
import ads.query.productFragments
import ads.query.productSummaryFragments
import app.graphql.model.AdRequestConfig
import app.graphql.model.Fragment
import app.graphql.model.GraphqlVariableDefinition
import app.graphql.model.OperationDocument
import app.graphql.moshi2.toExecutableDocument
import app.offer.allOfferFragments
import pelbevex.buildSlpItemList
import pelbevex.productWithOffers
import pelbevex.productWithOffersPaged
import pelbevex.productsWithRankedOffers
import pelbevex.pelbeVexPage
import pelbevex.specificProductsWithOffers
import store.header.StoreHeaderState

/**
 * Requests ranked offers for a set of product ids and forwards includeOffers unchanged; it uses
 * product summary fragments rather than full product fragments.
 */
fun OperationDocument.Factory.productsAdsRequest(storeNumber: Int?, imageDensity: String, productIds: Set<String>, includeOffers: Boolean): OperationDocument {
    return AdRequestConfig.productsWithRankedOffers(storeNumber, productIds, includeOffers).toExecutableDocument(Fragment.productSummaryFragments() + Fragment.allOfferFragments(), mapOf("desiredDensity" to imageDensity))
}

/**
 * The offer fragments are added on their own through allOfferFragments.
 */
fun OperationDocument.Factory.specificProductsAdsRequest(storeNumber: Int?, imageDensity: String, vararg productIds: String): OperationDocument {
    // The spread operator forwards the vararg ids as separate arguments, so calling with no ids
    // passes an empty list on.
    return AdRequestConfig.specificProductsWithOffers(storeNumber, *productIds).toExecutableDocument(Fragment.allOfferFragments() + Fragment.productFragments(), mapOf("desiredDensity" to imageDensity))
}

fun OperationDocument.Factory.productAdsRequest(productId: String, storeId: Int?, imageDensity: String): OperationDocument {
    // Single-product variant, sending full product fragments together with all offer fragments.
    return AdRequestConfig.productWithOffers(productId, storeId).toExecutableDocument(Fragment.allOfferFragments() + Fragment.productFragments(), mapOf("desiredDensity" to imageDensity))
}

/**
 * The defaults cover the capability pack id, an offer page of offset 0 and limit 10, and no
 * cookie; the call below passes these in a different order than they are declared.
 */
fun OperationDocument.Factory.productAdsRequestPaged(adsSiteId: String, adsNetworkId: String, adsScreenName: String, adsCapabilityPackId: String = "AD_PANTHER_1", productId: String, storeId: Int?, match: StoreHeaderState, productOffset: Int, productLimit: Int, imageDensity: String, offerOffset: Int = 0, offerLimit: Int = 10, cookie: String? = null): OperationDocument {
    // Nine false flags go to productSummaryFragments, and full product fragments and offer
    // fragments are added to them.
    return AdRequestConfig.productWithOffersPaged(adsScreenName, productId, storeId, cookie, productOffset, productLimit, offerOffset, offerLimit, match).toExecutableDocument(
            (Fragment.productSummaryFragments(false, false, false, false, false, false, false, false, false) + Fragment.productFragments()) +
            Fragment.allOfferFragments(),
            mapOf("desiredDensity" to imageDensity,
                    GraphqlVariableDefinition.siteIdName() to adsSiteId,
                    GraphqlVariableDefinition.networkIdName() to adsNetworkId,
                    GraphqlVariableDefinition.adCapabilityPackIdName() to adsCapabilityPackId))
}

/**
 * Unlike the product builders, this sends no image density variable.
 */
fun OperationDocument.Factory.slpAdsRequest(adsSiteId: String, adsNetworkId: String, adsCapabilityPackId: String = "AD_CARACAL_1", slpId: String): OperationDocument {
    // The variables come from buildAdVariables, and Map + Pair adds the slpId entry, replacing any
    // entry under the same key.
    return AdRequestConfig.pelbeVexPage().toExecutableDocument(
            Fragment.allFragments() + Fragment.buildSlpItemList(),
            OperationDocument.buildAdVariables(adsCapabilityPackId, adsNetworkId, adsSiteId) +
                    (GraphqlVariableDefinition.SLP_ID to slpId))
}

/**
 * Constant variable name used as the key for the SLP id in slpAdsRequest.
 */
val GraphqlVariableDefinition.VariableFactory.SLP_ID: String
    get() = "slpId"
