/*
 * Builds the GraphQL pieces of the ad requests. Small factory extensions make fields and give the
 * ad variable names. allFragments defines the ad list fragment. Its ad field asks for __typename
 * and then uses one inline fragment per ad DTO type, so each placed ad returns the fields of its
 * own type.
 */
package ads.fragment

import app.graphql.model.AdRequestConfig
import app.graphql.model.Field
import app.graphql.model.Fragment
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirectedSelection
import app.graphql.model.GraphqlDirective
import app.graphql.model.GraphqlType
import app.graphql.model.GraphqlVariableDefinition
import app.graphql.model.InlineFragment
import app.graphql.model.Query

/*
 * The ad list fragment that singleAd's adList (and a preview's or landing page's ads) spreads on each
 * placed ad, with the names the ad request and the ad fields share. The fragment selects, for each ad
 * type, the fields that the ads.model wrappers read from com.caltano.framework.ads.data.graphql.moshi.
 */

/** A key and value of the adParams argument. */
sealed interface KeyValue {
    /**
     * The argument's name within adParams.
     */
    val key: String
    /**
     * Any type is allowed, so the value's serialisation is left to whoever writes the argument.
     */
    val value: Any

    /**
     * The one implementation here: a plain key and value pair.
     */
    data class SimpleKeyValue(override val key: String, override val value: Any) : KeyValue
}

/**
 * The anonymous object hands every Query member to Query.build, so the config is that query under
 * another interface. The variables go before the fields in that call.
 */
internal fun AdRequestConfig.Builder.create(
    queryName: String,
    fields: List<GraphqlDirectedSelection>,
    definitionVariables: List<GraphqlVariableDefinition>,
): AdRequestConfig = object : AdRequestConfig, Query by Query.build(queryName, definitionVariables, fields) {}

/**
 * Named arguments may come in any order, and build receives them as name, alias, arguments,
 * directives, subfields.
 */
internal fun Field.Factory.field(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    arguments: List<GraphqlArgument>? = null,
    name: String,
    subFields: List<GraphqlDirectedSelection>? = null,
): Field = build(name, alias, arguments, directives, subFields)

/**
 * A leaf field with only a name.
 */
internal fun Field.Factory.scalarField(value: String): Field = build(value)

/**
 * A field with a name and nested selections only.
 */
internal fun Field.Factory.objectField(name: String, subFields: List<GraphqlDirectedSelection>): Field =
    build(name, selections = subFields)

/**
 * Variable names: adCapabilityPackId is written out here, and the others come from
 * GraphqlArgument's constants.
 */
fun GraphqlVariableDefinition.VariableFactory.adCapabilityPackIdName() = "adCapabilityPackId"
fun GraphqlVariableDefinition.VariableFactory.adParamsName() = GraphqlArgument.NAME_AD_PARAMS
fun GraphqlVariableDefinition.VariableFactory.networkIdName() = GraphqlArgument.NAME_AD_NETWORK_ID
fun GraphqlVariableDefinition.VariableFactory.siteIdName() = GraphqlArgument.NAME_AD_SITE_ID
fun GraphqlVariableDefinition.VariableFactory.placementIdName() = GraphqlArgument.NAME_AD_PLACEMENT_ID
val AdRequestConfig.Builder.defaultAdSize get() = GraphqlArgument.VALUE_DEFAULT_AD_SIZE

/**
 * The same name both defines the fragment and spreads it.
 */
fun Fragment.FragmentBuilder.adListFragmentName(): String = "adListFragment"

/**
 * One leaf field for each name, in the order given.
 */
private fun fields(vararg names: String): List<Field> = names.map { Field.build(it) }

/**
 * For example, imageAssetField("image") selects image { url altText density densities { url
 * density } action { primaryText secondaryText } }.
 */
private fun imageAssetField(name: String): Field = Field.build(
    name,
    selections = fields("url", "altText", "density") + listOf(
        Field.build("densities", selections = fields("url", "density")),
        Field.build("action", selections = fields("primaryText", "secondaryText")),
    ),
)

/**
 * The selections apply only when the ad's runtime type is typeName.
 */
private fun on(typeName: String, selections: List<GraphqlDirectedSelection>): InlineFragment =
    InlineFragment.of(selections, GraphqlType.named(typeName))

/** The ad list fragment: a placed ad with the fields of its own type. */
fun Fragment.FragmentBuilder.allFragments(): List<Fragment> {
    // Field groups shared by several DTO types: the image ads, the collections, the ads with a
    // base, and the empty or suppressed slots.
    val imageAd = fields("adId", "slotName", "height", "width", "type", "source")
    val baseAd = fields("id", "url", "key", "type", "size", "height")
    val collectionAd = fields("id", "networkId", "siteId", "subtitle", "type", "items", "pages")
    val slotAd = fields("aid", "aiid", "height", "width", "type", "version")
    // Each carousel page has its id and its image asset.
    val carouselPages = Field.build("pages", selections = listOf(Field.build("id"), imageAssetField("imageAsset")))
    // __typename comes first, so the response names the type that chose the branch.
    val ad = Field.build(
        "ad",
        selections = listOf<GraphqlDirectedSelection>(Field.typename()) + listOf(
            on("ImageAdDTO", imageAd + imageAssetField("image")),
            on("RoundedImageAdDTO", imageAd + imageAssetField("image")),
            on("ImageCarouselAdDTO", imageAd + carouselPages),
            on("RoundedImageCarouselAdDTO", imageAd + carouselPages),
            on("LayoutAdDTO", collectionAd + Field.build("rows", selections = fields("index") + Field.build("cols", selections = fields("adUnitId", "priority")))),
            on("CarouselCollectionDTO", collectionAd + fields("title") + Field.build("carousel", selections = fields("url", "label", "duration", "index", "width"))),
            on("ListCollectionDTO", baseAd + fields("title", "groupId") + Field.build("placements", selections = fields("adId", "placementId", "height", "width"))),
            on("NamedControlAdDTO", baseAd + fields("label")),
            on("OfferAdDTO", baseAd + fields("subtitle")),
            on("EmptyAdDTO", slotAd),
            on("SuppressedAdDTO", slotAd),
        ),
    )
    // A single fragment on AdWithPlacement: where the ad is placed, then the ad.
    return listOf(
        Fragment.build(
            adListFragmentName(),
            fields("placementId", "position") + ad,
            GraphqlType.named("AdWithPlacement"),
        )
    )
}
