/*
 * Assembles named taxonomy query operations and returns them as AdRequestConfig. Both declare
 * desiredDensity because the imageRef fragment reached through taxonomyField uses it.
 * taxonomyNodeQuery also adds hero ad fields and their variables, and it can switch off the
 * taxonomy field.
 */
package app.taxonomy.query

import ads.fragment.buildAdFields
import ads.fragment.buildHeroBottomAd
import ads.fragment.buildHeroTopAd
import app.graphql.model.AdRequestConfig
import app.graphql.model.Field
import app.graphql.model.Field2
import app.graphql.model.GraphqlDirective
import app.graphql.model.GraphqlVariableDefinition
import app.graphql.model.Query

fun Query.QueryBuilder.taxonomyQuery(taxonomyId: String): AdRequestConfig {
    val variables = listOf(
        GraphqlVariableDefinition.desiredDensityVariable()
    )
    val queryRootSelectionSet = listOf(
        Field2.taxonomyField(
            taxonomyId = taxonomyId
        )
    )
    return query(
        name = "taxonomy",
        rootSelectionSet = queryRootSelectionSet,
        variables = variables
    )
}

fun Query.QueryBuilder.taxonomyNodeQuery(
    adScreenName: String,
    taxonomyNodeId: String,
    taxonomyId: String?
): AdRequestConfig {
    // The ad variables from buildAdFields come first, with the density variable appended after
    // them.
    val variables = GraphqlVariableDefinition.buildAdFields(false, false) +
        GraphqlVariableDefinition.desiredDensityVariable()
    // With a null taxonomyId the taxonomy field is still built, with an empty id, but it carries
    // @skip(if: true), so the response holds only the hero ads.
    val queryRootSelectionSet = listOf(
        Field2.taxonomyField(
            directives = if (taxonomyId == null) listOf(GraphqlDirective.skip(true)) else null,
            taxonomyId = taxonomyId ?: ""
        ),
        Field.buildHeroBottomAd(
            adsScreenName = adScreenName,
            adsCategoryID = taxonomyNodeId
        ),
        Field.buildHeroTopAd(
            adsScreenName = adScreenName,
            adsCategoryID = taxonomyNodeId
        )
    )
    // Both builders use the same operation name, taxonomy.
    return query(
        name = "taxonomy",
        rootSelectionSet = queryRootSelectionSet,
        variables = variables
    )
}
