/*
 * Assembles an executable GraphQL ad query. buildAdRequest takes the single-ad operation from
 * AdRequestConfig and every fragment from Fragment.allFragments. It builds the ad parameter list
 * with buildAdParamInputs and packs that list with the ids into a variables map through
 * buildAdVariables. toExecutableDocument then joins the operation, fragments and variables. Both
 * helpers are also public extensions on OperationDocument.Factory, so they can be called on their
 * own.
 */
package ads.model

import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdParamInput
import app.graphql.model.AdRequestConfig
import app.graphql.model.Fragment
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlVariableDefinition
import app.graphql.model.OperationDocument
import app.graphql.moshi2.toExecutableDocument
import ads.fragment.adCapabilityPackIdName
import ads.fragment.adParamsName
import ads.fragment.allFragments
import ads.fragment.buildSingleAd
import ads.fragment.defaultAdSize
import ads.fragment.networkIdName
import ads.fragment.placementIdName
import ads.fragment.siteIdName

fun OperationDocument.Factory.buildAdRequest(
    adCapabilityPackId: String = "AD_PANTHER_1",
    adsNetworkId: String,
    adsSiteId: String,
    adPlacementId: String,
    screenName: String,
    position: String,
    categoryId: String? = null,
    searchTerm: String? = null,
    size: String = AdRequestConfig.defaultAdSize
): OperationDocument {
    val gqlDocument = AdRequestConfig.buildSingleAd()
    val allFragments = Fragment.allFragments()
    // The parameters must exist before the variables, because the variables map stores this whole
    // list under the ad-params variable name.
    val adParamInputs = buildAdParamInputs(screenName, position, categoryId, searchTerm, size)
    val variables = buildAdVariables(
        adCapabilityPackId,
        adsNetworkId,
        adsSiteId,
        adParamInputs,
        adPlacementId
    )
    return gqlDocument.toExecutableDocument(
        fragments = allFragments,
        variables = variables
    )
}

fun OperationDocument.Factory.buildAdParamInputs(
    screenName: String,
    position: String,
    categoryId: String?,
    searchTerm: String?,
    size: String
): List<GraphqlAdParamInput> {
    // Entries keep a fixed order: position, asn, then ca and search only when they are non-null,
    // then sz. For example, a null categoryId and a non-null searchTerm give four entries:
    // position, asn, search and sz.
    val list = ArrayList<GraphqlAdParamInput>()
    list.add(GraphqlAdParamInput("position", position))
    list.add(GraphqlAdParamInput("asn", screenName))
    categoryId?.let {
        list.add(GraphqlAdParamInput("ca", it))
    }
    searchTerm?.let {
        list.add(GraphqlAdParamInput("search", it))
    }
    list.add(GraphqlAdParamInput("sz", size))
    return list
}

fun OperationDocument.Factory.buildAdVariables(
    adCapabilityPackId: String? = "AD_PANTHER_1",
    adsNetworkId: String?,
    adsSiteId: String?,
    adParamInputs: List<GraphqlAdParamInput>? = null,
    adPlacementId: String? = null
): Map<String, Any> {
    // LinkedHashMap keeps insertion order, and every null argument is skipped rather than stored.
    // For example, passing only network and site ids with the default pack id yields three keys.
    val map = LinkedHashMap<String, Any>()
    adCapabilityPackId?.let { map.put(GraphqlVariableDefinition.adCapabilityPackIdName(), it) }
    adParamInputs?.let { map.put(GraphqlVariableDefinition.adParamsName(), it) }
    adsNetworkId?.let { map.put(GraphqlVariableDefinition.networkIdName(), it) }
    adsSiteId?.let { map.put(GraphqlVariableDefinition.siteIdName(), it) }
    adPlacementId?.let { map.put(GraphqlVariableDefinition.placementIdName(), it) }
    return map
}
