/*
 * Builds singleAd query fields for ad slots. The hero top and hero bottom helpers both delegate to
 * buildSingleAdField and differ only in their default alias, their position value and a literal
 * placementId. Each one replaces the adParams variable with inline ad parameters and the
 * placementId variable with a fixed quoted value. The capability pack, network and site arguments
 * stay as variable references unless the caller passes others. buildSingleAdField always emits its
 * five arguments in the same order and selects adRef plus an adList object that spreads the
 * fragment named by Fragment.adListFragmentName().
 */
package ads.fragment

import app.graphql.model.Field
import app.graphql.model.Fragment
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirective

/**
 * Example: buildHeroBottomAd(adsScreenName = "Home") gives alias heroBottomAd and inline adParams
 * with position "HeroBottom", asn "Home" and sz "375x*", followed by a quoted placementId
 * "HeroBottom". A null category or search term is left out of the params.
 */
fun Field.Factory.buildHeroBottomAd(
    alias: String = "heroBottomAd",
    adCompatibilityPackIdArgument: GraphqlArgument = GraphqlArgument.adCapabilityPackIdVariable(),
    adsNetworkIdArgument: GraphqlArgument = GraphqlArgument.networkIdVariable(),
    adsSiteIdArgument: GraphqlArgument = GraphqlArgument.siteIdVariable(),
    directives: List<GraphqlDirective>? = null,

    adsScreenName: String,
    adsCategoryID: String? = null,
    searchTerm: String? = null,
    adSize: String = GraphqlArgument.VALUE_DEFAULT_AD_SIZE
) = buildSingleAdField(
    adCapabilityPackIDArgument = adCompatibilityPackIdArgument,
    adParamsArgument = GraphqlArgument.buildAdParamsArgument(
        position = GraphqlArgument.VALUE_AD_POSITION_HERO_BOTTOM,
        adsScreenName = adsScreenName,
        adsCategoryID = adsCategoryID,
        searchTerm = searchTerm,
        adSize = adSize
    ),
    adsNetworkIdArgument = adsNetworkIdArgument,
    adsSiteIdArgument = adsSiteIdArgument,
    alias = alias,
    directives = directives,
    adPlacementIDArgument = GraphqlArgument.heroBottomPlacementIdArgument()
)

/**
 * Mirrors buildHeroBottomAd with "HeroTop". Because the position constant is defined as the
 * placement id constant, both arguments carry the same string.
 */
fun Field.Factory.buildHeroTopAd(
    alias: String = "heroTopAd",
    adCompatibilityPackIdArgument: GraphqlArgument = GraphqlArgument.adCapabilityPackIdVariable(),
    adsNetworkIdArgument: GraphqlArgument = GraphqlArgument.networkIdVariable(),
    adsSiteIdArgument: GraphqlArgument = GraphqlArgument.siteIdVariable(),
    directives: List<GraphqlDirective>? = null,
    
    adsScreenName: String,
    adsCategoryID: String? = null,
    searchTerm: String? = null,
    adSize: String = GraphqlArgument.VALUE_DEFAULT_AD_SIZE
) = buildSingleAdField(
    adCapabilityPackIDArgument = adCompatibilityPackIdArgument,
    adParamsArgument = GraphqlArgument.buildAdParamsArgument(
        position = GraphqlArgument.VALUE_AD_POSITION_HERO_TOP,
        adsScreenName = adsScreenName,
        adsCategoryID = adsCategoryID,
        searchTerm = searchTerm,
        adSize = adSize
    ),
    adsNetworkIdArgument = adsNetworkIdArgument,
    adsSiteIdArgument = adsSiteIdArgument,
    alias = alias,
    directives = directives,
    adPlacementIDArgument = GraphqlArgument.heroTopPlacementIdArgument()
)

/**
 * Unlike the hero helpers, alias defaults to null. Each argument defaults to a variable reference,
 * so a field built only from defaults needs the matching variables declared by buildAdFields.
 */
fun Field.Factory.buildSingleAdField(
    alias: String? = null,
    adCapabilityPackIDArgument: GraphqlArgument = GraphqlArgument.adCapabilityPackIdVariable(),
    adParamsArgument: GraphqlArgument = GraphqlArgument.adParamsVariable(),
    adsNetworkIdArgument: GraphqlArgument = GraphqlArgument.networkIdVariable(),
    adsSiteIdArgument: GraphqlArgument = GraphqlArgument.siteIdVariable(),
    adPlacementIDArgument: GraphqlArgument = GraphqlArgument.placementIdVariable(),
    directives: List<GraphqlDirective>? = null
) = field(
    alias = alias,
    directives = directives,
    arguments = listOf(
        adCapabilityPackIDArgument,
        adParamsArgument,
        adsNetworkIdArgument,
        adsSiteIdArgument,
        adPlacementIDArgument
    ),
    name = "singleAd",
    subFields = listOf(
        scalarField(
            value = "adRef"
        ),
        objectField(
            name = "adList",
            subFields = listOf(
                FragmentSpread.ofName(
                    name = Fragment.adListFragmentName()
                )
            )
        )
    )
)
