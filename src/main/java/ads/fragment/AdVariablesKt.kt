/*
 * Provides the argument builders and name constants for ad queries. Most builders make variable
 * references whose default variable name equals the argument name, so they match the variables
 * declared by buildAdFields. buildAdParamsArgument instead writes an inline list literal, and
 * placementIdValue writes a quoted string literal. The position constants are defined as the
 * placement id constants.
 */
package ads.fragment

import app.graphql.model.GraphqlArgument

fun GraphqlArgument.Factory.adCapabilityPackIdVariable(
    variableName: String = "adCapabilityPackId"
): GraphqlArgument = variableArgument("adCapabilityPackId", variableName)

/**
 * The block's last expression is the argument text. Example: position "HeroTop", asn "Home", ca
 * null, search "shoes", sz "375x*" gives adParams:
 * [{key:"position",value:"HeroTop"},{key:"asn",value:"Home"},{key:"search",value:"shoes"},{key:"sz",value:"375x*"}].
 */
fun GraphqlArgument.Factory.buildAdParamsArgument(
    position: String,
    adsScreenName: String,
    searchTerm: String?,
    adsCategoryID: String?,
    adSize: String
): GraphqlArgument = customArgument(NAME_AD_PARAMS) {
    // The order is fixed: position, asn, optional ca, optional search, then sz. Backslashes are
    // escaped before quotes so that the backslashes added for quotes are not doubled; for example,
    // a"b becomes a\"b.
    val adConditions = mutableListOf<KeyValue>().apply {
        add(
            KeyValue.SimpleKeyValue(
                key = "position",
                value = position
            )
        )
        add(
            KeyValue.SimpleKeyValue(
                key = "asn",
                value = adsScreenName
            )
        )
        // Only null is left out; an empty category is still sent as value:"".
        if (adsCategoryID != null) {
            add(
                KeyValue.SimpleKeyValue(
                    key = "ca",
                    value = adsCategoryID
                )
            )
        }
        if (searchTerm != null) {
            add(
                KeyValue.SimpleKeyValue(
                    key = "search",
                    value = searchTerm
                )
            )
        }
        add(
            KeyValue.SimpleKeyValue(
                key = "sz",
                value = adSize
            )
        )
    }.joinToString(separator = ",") {
        // Escape the value so it stays a valid GraphQL string literal
        val escapedValue = it.value.toString().replace("\\", "\\\\").replace("\"", "\\\"")
        "{key:\"${it.key}\",value:\"$escapedValue\"}"
    }

    "$NAME_AD_PARAMS: [$adConditions]"
}

fun GraphqlArgument.Factory.adParamsVariable(
    variableName: String = "adParams"
): GraphqlArgument = variableArgument(NAME_AD_PARAMS, variableName)

/**
 * Sends a quoted literal instead of a variable, so no placementId variable is needed for this
 * argument.
 */
fun GraphqlArgument.Factory.placementIdValue(adPlacementId: String): GraphqlArgument = quotedStringArgument(NAME_AD_PLACEMENT_ID, adPlacementId)

fun GraphqlArgument.Factory.placementIdVariable(
    variableName: String = "placementId"
): GraphqlArgument = variableArgument(NAME_AD_PLACEMENT_ID, variableName)

val GraphqlArgument.Factory.NAME_AD_NETWORK_ID get() = "networkId"

val GraphqlArgument.Factory.NAME_AD_PARAMS get() = "adParams"

val GraphqlArgument.Factory.NAME_AD_PLACEMENT_ID get() = "placementId"

val GraphqlArgument.Factory.NAME_AD_SITE_ID get() = "siteId"

val GraphqlArgument.Factory.VALUE_AD_PLACEMENT_ID_HERO_BOTTOM get() = "HeroBottom"

val GraphqlArgument.Factory.VALUE_AD_PLACEMENT_ID_HERO_TOP get() = "HeroTop"

val GraphqlArgument.Factory.VALUE_AD_POSITION_HERO_BOTTOM get() = VALUE_AD_PLACEMENT_ID_HERO_BOTTOM

val GraphqlArgument.Factory.VALUE_AD_POSITION_HERO_TOP get() = VALUE_AD_PLACEMENT_ID_HERO_TOP

val GraphqlArgument.Factory.VALUE_DEFAULT_AD_SIZE get() = "375x*"

fun GraphqlArgument.Factory.heroBottomPlacementIdArgument() = placementIdValue(VALUE_AD_PLACEMENT_ID_HERO_BOTTOM)

fun GraphqlArgument.Factory.heroTopPlacementIdArgument() = placementIdValue(VALUE_AD_PLACEMENT_ID_HERO_TOP)

/**
 * The default variable name is NAME_AD_NETWORK_ID, which is the same string as the argument name.
 */
fun GraphqlArgument.Factory.networkIdVariable(variableName: String = NAME_AD_NETWORK_ID): GraphqlArgument = variableArgument("networkId", variableName)

fun GraphqlArgument.Factory.siteIdVariable(variableName: String = "siteId"): GraphqlArgument = variableArgument(NAME_AD_SITE_ID, variableName)
