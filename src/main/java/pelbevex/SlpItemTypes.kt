/*
 * Names the concrete GraphQL item types used by the item list fragment's inline fragments. Each
 * name is a string constant with a matching named-type builder.
 */
package pelbevex

import app.graphql.model.GraphqlType

val GraphqlType.TypeFactory.SLP_AD_ITEM: String
    get() = "AdSLPItemDTO"

val GraphqlType.TypeFactory.SLP_OFFER_GRID: String
    get() = "OfferGridSLPItemDTO"

val GraphqlType.TypeFactory.SLP_OFFER_LIST: String
    get() = "OfferListSLPItemDTO"

val GraphqlType.TypeFactory.SLP_PRODUCT_GRID: String
    get() = "ProductGridSLPItemDTO"

val GraphqlType.TypeFactory.SLP_PRODUCT_LIST: String
    get() = "ProductListSLPItemDTO"

val GraphqlType.TypeFactory.SLP_TITLE_ITEM: String
    get() = "TitleSLPItemDTO"

/**
 * Each builder wraps its constant with named, so a type name changes in one place; for example,
 * titleSlpItemType yields the type TitleSLPItemDTO.
 */
internal fun GraphqlType.TypeFactory.titleSlpItemType() = named(GraphqlType.SLP_TITLE_ITEM)

internal fun GraphqlType.TypeFactory.adSlpItemType() = named(GraphqlType.SLP_AD_ITEM)

internal fun GraphqlType.TypeFactory.productListSlpItemType() = named(GraphqlType.SLP_PRODUCT_LIST)

internal fun GraphqlType.TypeFactory.productGridSlpItemType() = named(GraphqlType.SLP_PRODUCT_GRID)

internal fun GraphqlType.TypeFactory.offerListSlpItemType() = named(GraphqlType.SLP_OFFER_LIST)

internal fun GraphqlType.TypeFactory.offerGridSlpItemType() = named(GraphqlType.SLP_OFFER_GRID)
