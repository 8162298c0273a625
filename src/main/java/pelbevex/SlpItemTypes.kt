package pelbevex

import app.graphql.model.GraphqlType

/**
 * These must match the schema type names exactly, because GraphQL validation rejects fragments on
 * unknown types.
 */
val GraphqlType.Companion.SLP_AD_ITEM: String
    get() = "AdSLPItemDTO"

val GraphqlType.Companion.SLP_OFFER_GRID: String
    get() = "OfferGridSLPItemDTO"

val GraphqlType.Companion.SLP_OFFER_LIST: String
    get() = "OfferListSLPItemDTO"

val GraphqlType.Companion.SLP_PRODUCT_GRID: String
    get() = "ProductGridSLPItemDTO"

val GraphqlType.Companion.SLP_PRODUCT_LIST: String
    get() = "ProductListSLPItemDTO"

val GraphqlType.Companion.SLP_TITLE_ITEM: String
    get() = "TitleSLPItemDTO"

/**
 * Each helper names one type used by an inline fragment in buildSlpItemList.
 */
internal fun GraphqlType.Companion.titleSlpItemType() = named(GraphqlType.SLP_TITLE_ITEM)

internal fun GraphqlType.Companion.adSlpItemType() = named(GraphqlType.SLP_AD_ITEM)

internal fun GraphqlType.Companion.productListSlpItemType() = named(GraphqlType.SLP_PRODUCT_LIST)

internal fun GraphqlType.Companion.productGridSlpItemType() = named(GraphqlType.SLP_PRODUCT_GRID)

internal fun GraphqlType.Companion.offerListSlpItemType() = named(GraphqlType.SLP_OFFER_LIST)

internal fun GraphqlType.Companion.offerGridSlpItemType() = named(GraphqlType.SLP_OFFER_GRID)
