/*
 * Assembles named ad request queries for products and their offers. Each builder picks variables
 * and top-level selections and hands them to query, which forwards them to adRequestConfig;
 * productWithOffersPaged goes to productWithMixAndMatchQuery instead. Product matches go through
 * productsMatch and wrapMatch, and offer pages go through offersSelection. Boolean flags become
 * skip directives through skipUnless.
 */
package pelbevex

import ads.fragment.buildAdFields
import ads.query.productNode
import ads.query.productSearch
import ads.query.productWithMixAndMatchQuery
import app.graphql.model.AdRequestConfig
import app.graphql.model.Field
import app.graphql.model.Field2
import app.graphql.model.GraphqlDirectedSelection
import app.graphql.model.GraphqlDirective
import app.graphql.model.GraphqlType
import app.graphql.model.GraphqlVariableDefinition
import app.offer.rankedOffers
import app.taxonomy.query.desiredDensityVariable
import model2.RuleSet
import store.header.StoreHeaderState

/**
 * With ids a and b, the search asks for limit 2 at offset 0. With no ids, the search field gets a
 * skip directive. Ranked offers are skipped unless includeOffers is true.
 */
internal fun AdRequestConfig.Builder.productsWithRankedOffers(
    storeNumber: Int?,
    productIds: Set<String>,
    includeOffers: Boolean
): AdRequestConfig {
    val hasProductIds = productIds.isNotEmpty()

    return query(
        name = "ProductsWithRankedOffers",
        variables = listOf(GraphqlVariableDefinition.desiredDensityVariable()),
        selections = listOf(
            Field.productSearch(
                directives = hasProductIds.skipUnless(),
                storeNumber = storeNumber,
                match = RuleSet.productsMatch(
                    productIds = productIds.toList()
                ).wrapMatch(),
                limit = productIds.size,
                offset = 0
            ),
            Field.rankedOffers(directives = includeOffers.skipUnless())
        )
    )
}

internal fun AdRequestConfig.Builder.specificProductsWithOffers(
    storeId: Int?,
    vararg productIds: String
): AdRequestConfig {
    // Rejects an empty id list before any field is built.
    if (productIds.isEmpty()) {
        throw IllegalStateException("You must request at least one product")
    }

    // Duplicates are dropped so that no alias repeats: ids 12, 12 and 34 give aliases p12 and p34.
    // The letter prefix keeps a numeric id a valid GraphQL name.
    val productFields = productIds
        .asSequence()
        .distinct()
        .map {
            val alias = "p$it"
            Field2.productField(alias, it, storeId)
        }
        .toList()

    return query(
        name = "SpecificProductsWithOffers",
        variables = listOf(GraphqlVariableDefinition.desiredDensityVariable()),
        selections = productFields
    )
}

internal fun AdRequestConfig.Builder.productWithOffers(
    productId: String,
    storeId: Int?
): AdRequestConfig =
    query(
        name = "ProductWithOffers",
        variables = listOf(
            GraphqlVariableDefinition.typedVariable(
                "desiredDensity",
                GraphqlType.named("SwiftlyImageDensity")
            )
        ),
        selections = listOf(
            Field2.productNode(
                nodeId = productId,
                storeId = storeId?.toString(),
                selections = listOf(Field2.offersSelection())
            )
        )
    )

internal fun AdRequestConfig.Builder.productWithOffersPaged(
    adsScreenName: String,
    productId: String,
    storeId: Int?,
    cookie: String?,
    productOffset: Int,
    productLimit: Int,
    offerOffset: Int,
    offerLimit: Int,
    match: StoreHeaderState
): AdRequestConfig =
    productWithMixAndMatchQuery(
        adsScreenName,
        productId,
        storeId?.toString(),
        productOffset,
        productLimit,
        match.wrapMatch(),
        cookie,
        listOf(Field2.offersSelection(offerOffset, offerLimit))
    )

/**
 * Declares the ad field variables plus $slpId, which pelbeVexPageField reads through
 * withVariable.
 */
internal fun AdRequestConfig.Builder.pelbeVexPage(): AdRequestConfig =
    query(
        name = "PelbeVexPage",
        variables = GraphqlVariableDefinition.buildAdFields(false, false) + GraphqlVariableDefinition.addSlpId(),
        selections = listOf(
            Field2.pelbeVexPageField()
        )
    )

/**
 * Passes name, variables and selections to adRequestConfig unchanged.
 */
private fun AdRequestConfig.Builder.query(
    name: String,
    variables: List<GraphqlVariableDefinition>,
    selections: List<GraphqlDirectedSelection>
): AdRequestConfig = adRequestConfig(name, variables, selections)

// No directives when the flag is set, otherwise a single skip directive.
private fun Boolean.skipUnless(): List<GraphqlDirective>? =
    if (this) null else listOf(GraphqlDirective.skipDirective(true))
