/*
 * Builds executable taxonomy operation documents. Each factory extension creates a query, attaches
 * the fragment definitions it uses, and binds variable names to caller-supplied values. The node
 * query also attaches the ad fragments and ad-related variables.
 */
package app.graphql.moshi

import ads.fragment.adCapabilityPackIdName
import ads.fragment.allFragments
import ads.fragment.networkIdName
import ads.fragment.siteIdName
import app.graphql.model.Fragment
import app.graphql.model.Query
import app.graphql.model.GraphqlVariableDefinition
import app.graphql.model.OperationDocument
import app.graphql.moshi2.toExecutableDocument
import app.taxonomy.query.desiredDensityName
import app.taxonomy.query.fragments
import app.taxonomy.query.taxonomyNodeQuery
import app.taxonomy.query.taxonomyQuery

fun OperationDocument.Factory.taxonomyQuery(taxonomyId: String, imageDensity: String): OperationDocument {
    // Only the image-density variable is bound here, alongside the taxonomy fragments.
    return Query.taxonomyQuery(
        taxonomyId
    ).toExecutableDocument(
        Fragment.fragments(),
        mapOf(
            GraphqlVariableDefinition.desiredDensityName() to imageDensity
        )
    )
}

/**
 * adCapabilityPackId has a default value; the other ad identifiers must be supplied by the caller.
 */
fun OperationDocument.Factory.taxonomyNodeAdsQuery(
    taxonomyId: String?,
    taxonomyNodeId: String,
    imageDensity: String,
    adScreenName: String,
    adsSiteId: String,
    adsNetworkId: String,
    adCapabilityPackId: String = "AD_PANTHER_1",
): OperationDocument {
    // The query takes its arguments as screen name, node id, then taxonomy id, which differs from
    // this function's parameter order. Each variable-map key comes from a variable-name helper, so
    // the keys match the names declared by the fragments.
    return Query.taxonomyNodeQuery(
        adScreenName,
        taxonomyNodeId,
        taxonomyId
    ).toExecutableDocument(
        Fragment.fragments() + Fragment.allFragments(),
        mapOf(
            GraphqlVariableDefinition.desiredDensityName() to imageDensity,
            GraphqlVariableDefinition.adCapabilityPackIdName() to adCapabilityPackId,
            GraphqlVariableDefinition.networkIdName() to adsNetworkId,
            GraphqlVariableDefinition.siteIdName() to adsSiteId
        )
    )
}
