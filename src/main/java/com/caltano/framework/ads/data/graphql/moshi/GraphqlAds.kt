/*
 * Models the single-ad query's answer as Moshi reads it. GraphqlSingleAdQueryResponse holds data
 * and errors, data's singleAd holds the placed ads, and each GraphqlAdWithPlacement carries one
 * AdBase ad. Every ad class fills AdBase either straight from constructor properties of the same
 * names or through getters over its own fields. So the JSON keys are the constructor names or
 * their @Json names. The adapter classes at the end only fix the class for GraphqlTypeJsonAdapter,
 * which builds moshi-kotlin's reflective adapter over the Moshi it is given, so nested types such
 * as AdBase and GraphqlError are read by whatever adapters that Moshi holds.
 */
package com.caltano.framework.ads.data.graphql.moshi

import ads.model.AdBase
import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import com.caltano.framework.types.graphql.GraphqlDensity
import com.caltano.framework.types.graphql.GraphqlTypeJsonAdapter
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi

/*
 * The GraphQL ad types that the single-ad query answers with (ads.model wraps them in the ads2
 * interfaces), with the Moshi adapters that ads.model.AdsAdapterFactory hands out for them. Each ad
 * carries its "__typename"; the polymorphic AdBase adapter picks the class by it.
 * AdBase's members are read from an ad's own fields: url is its slot, id its ad id, size its width,
 * key its source and height its height.
 * An image ad's design height ("height", as ImageAdDTO names it) is its designWidth and its design width its
 * designHeight, as the ads2 model reads them (AdView's computeAdHeight, the kxs mappers' heightInPoints).
 */

data class GraphqlSingleAdQueryResponse(
    override val data: GraphqlSingleAdResponse?,
    override val errors: List<GraphqlError>?,
) : GraphqlFragmentsHolder<GraphqlSingleAdResponse>

/** The query's data: its singleAd field, whose adList holds the placed ads. */
data class GraphqlSingleAdResponse(val singleAd: GraphqlSingleAd) {
    /**
     * Only a shortcut past singleAd. A getter-only property is not a constructor parameter, so the
     * reflective adapter neither reads nor writes it, and the JSON needs only singleAd.
     */
    val adList: GraphqlAdRefList get() = singleAd.adList
}

/** A singleAd answer (an AdRefList): the placed ads ("adList") and the ad id (adRef) of the one it shows. */
data class GraphqlSingleAd(val adRef: String?, @Json(name = "adList") val ads: List<GraphqlAdWithPlacement>) {
    /**
     * Built anew on each read from adRef and ads, so two reads give equal but separate
     * GraphqlAdRefList objects.
     */
    val adList: GraphqlAdRefList get() = GraphqlAdRefList(adRef, ads)
}

data class GraphqlAdParamInput(val key: String, val value: String)

/** An AdRefList as a hero ad answers it: its id is the adRef, its ads are the adList. */
data class GraphqlAdRefList(@Json(name = "adRef") private val adRef: String?, @Json(name = "adList") val ads: List<GraphqlAdWithPlacement>) {
    /**
     * A null or absent adRef gives an empty id, so callers such as the menu info's PlacedAds
     * always get a String.
     */
    val id: String get() = adRef.orEmpty()
}

/**
 * ad is typed by the AdBase interface, so the reflective adapter asks the Moshi for an AdBase
 * adapter rather than building one. placementId and position are required strings, and a missing
 * or null one makes the read throw JsonDataException.
 */
data class GraphqlAdWithPlacement(val placementId: String, val position: String, val ad: AdBase)

data class GraphqlImageAsset(
    val url: String,
    val altText: String,
    val density: Int,
    val densities: List<GraphqlDensity>,
    val action: Action,
) {
    companion object {
        data class Action(val primaryText: String, val secondaryText: String)
    }
}

/**
 * Every constructor property here is non-null and has no default, so each must be present and
 * non-null in the JSON or the reflective read throws JsonDataException. Example: {"height": 250,
 * "width": 300} reads as designWidth 250 and designHeight 300, so size is 250 and height is 300.
 */
data class GraphqlImageAd(
    val adId: String,
    val slotName: String,
    @Json(name = "height") val designWidth: Int,
    @Json(name = "width") val designHeight: Int,
    override val type: String,
    val source: String,
    val image: GraphqlImageAsset,
) : AdBase {
    /**
     * These getter overrides are not constructor parameters, so they are neither read from nor
     * written to JSON; a written ad carries only its constructor fields.
     */
    override val url: String get() = slotName
    override val id: String get() = adId
    override val size: Int get() = designWidth
    override val key: String get() = source
    override val height: Int get() = designHeight
}

data class GraphqlRoundedImageAd(
    val adId: String,
    val slotName: String,
    @Json(name = "height") val designWidth: Int,
    @Json(name = "width") val designHeight: Int,
    override val type: String,
    val source: String,
    val image: GraphqlImageAsset,
) : AdBase {
    override val url: String get() = slotName
    override val id: String get() = adId
    override val size: Int get() = designWidth
    override val key: String get() = source
    override val height: Int get() = designHeight
}

data class GraphqlCarouselPage(val id: Long, val imageAsset: GraphqlImageAsset)

/**
 * pages is the only nullable field: a null or absent pages stays null, while the other fields are
 * required as in GraphqlImageAd.
 */
data class GraphqlImageCarouselAd(
    val adId: String,
    val slotName: String,
    @Json(name = "height") val designWidth: Int,
    @Json(name = "width") val designHeight: Int,
    override val type: String,
    val source: String,
    val pages: List<GraphqlCarouselPage>?,
) : AdBase {
    override val url: String get() = slotName
    override val id: String get() = adId
    override val size: Int get() = designWidth
    override val key: String get() = source
    override val height: Int get() = designHeight
}

data class GraphqlRoundedImageCarouselAd(
    val adId: String,
    val slotName: String,
    @Json(name = "height") val designWidth: Int,
    @Json(name = "width") val designHeight: Int,
    override val type: String,
    val source: String,
    val pages: List<GraphqlCarouselPage>?,
) : AdBase {
    override val url: String get() = slotName
    override val id: String get() = adId
    override val size: Int get() = designWidth
    override val key: String get() = source
    override val height: Int get() = designHeight
}

data class GraphqlCarouselPlacement(val url: String, val label: String, val duration: Long, val index: Int, val width: Int)

/**
 * Unlike the image ads, id is read straight from the JSON, and the other AdBase members come from
 * the collection's own fields.
 */
data class GraphqlCarouselCollectionAd(
    override val id: String,
    val networkId: String,
    val siteId: String,
    val title: String,
    val subtitle: String,
    override val type: String,
    val items: Int,
    val pages: Int,
    val carousel: List<GraphqlCarouselPlacement>,
) : AdBase {
    /**
     * Example: siteId "s1", items 8, pages 2 and subtitle "Deals" give url "s1", size 8, height 2
     * and key "Deals".
     */
    override val url: String get() = siteId
    override val size: Int get() = items
    override val key: String get() = subtitle
    override val height: Int get() = pages
}

/**
 * Maps onto AdBase the same way as GraphqlCarouselCollectionAd, but has no title and lays its ad
 * units out as rows of columns.
 */
data class GraphqlLayoutAd(
    override val id: String,
    val networkId: String,
    val siteId: String,
    val subtitle: String,
    override val type: String,
    val items: Int,
    val pages: Int,
    val rows: List<GraphqlLayoutAdRow>,
) : AdBase {
    override val url: String get() = siteId
    override val size: Int get() = items
    override val key: String get() = subtitle
    override val height: Int get() = pages

    /**
     * The row and column classes sit in the companion, so their adapters below carry the Companion
     * path in their class names.
     */
    companion object {
        data class GraphqlLayoutAdRow(val index: Int, val cols: List<GraphqlLayoutAdCol>)

        data class GraphqlLayoutAdCol(val adUnitId: String, val priority: Int)
    }
}

data class GraphqlDefaultLeafPlacement(val adId: String, val placementId: String, val height: Int, val width: Int)

/**
 * Every AdBase member is a constructor property here, so it is read from the JSON key of the same
 * name. title and groupId may be null or absent.
 */
data class GraphqlListCollectionAd(
    override val id: String,
    override val url: String,
    override val key: String,
    override val type: String,
    override val size: Int,
    override val height: Int,
    val title: String?,
    val groupId: String?,
    val placements: List<GraphqlDefaultLeafPlacement>,
) : AdBase

/**
 * Like GraphqlListCollectionAd, it reads all AdBase members under their own names; label is
 * required.
 */
data class GraphqlNamedControlAd(
    override val id: String,
    override val url: String,
    override val key: String,
    override val type: String,
    override val size: Int,
    override val height: Int,
    val label: String,
) : AdBase

/**
 * Like GraphqlNamedControlAd, but its one extra required field is subtitle.
 */
data class GraphqlOfferAd(
    override val id: String,
    override val url: String,
    override val key: String,
    override val type: String,
    override val size: Int,
    override val height: Int,
    val subtitle: String,
) : AdBase

/** An ad slot left empty: its ad id, instance id, size, type and version. */
data class GraphqlEmptyAd(
    val aid: String,
    val aiid: String,
    override val height: Int,
    val width: Int,
    override val type: String,
    val version: String,
) : AdBase {
    /**
     * id, url, size and key come from aid, aiid, width and version, while height and type are read
     * directly from the JSON.
     */
    override val url: String get() = aiid
    override val id: String get() = aid
    override val size: Int get() = width
    override val key: String get() = version
}

/** An ad the server withheld; the same fields as an empty ad. */
data class GraphqlSuppressedAd(
    val aid: String,
    val aiid: String,
    override val height: Int,
    val width: Int,
    override val type: String,
    val version: String,
) : AdBase {
    override val url: String get() = aiid
    override val id: String get() = aid
    override val size: Int get() = width
    override val key: String get() = version
}

/**
 * Each adapter class only passes its data class to GraphqlTypeJsonAdapter. A nested type inside,
 * such as the data field's GraphqlSingleAdResponse, is read by the adapter the Moshi instance
 * returns for it.
 */
class GraphqlSingleAdQueryResponseJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlSingleAdQueryResponse>(GraphqlSingleAdQueryResponse::class.java, moshi)

class GraphqlAdParamInputJsonAdapter(moshi: Moshi) : GraphqlTypeJsonAdapter<GraphqlAdParamInput>(GraphqlAdParamInput::class.java, moshi)

class GraphqlAdRefListJsonAdapter(moshi: Moshi) : GraphqlTypeJsonAdapter<GraphqlAdRefList>(GraphqlAdRefList::class.java, moshi)

class GraphqlAdWithPlacementJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlAdWithPlacement>(GraphqlAdWithPlacement::class.java, moshi)

class GraphqlImageAdJsonAdapter(moshi: Moshi) : GraphqlTypeJsonAdapter<GraphqlImageAd>(GraphqlImageAd::class.java, moshi)

class GraphqlRoundedImageAdJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlRoundedImageAd>(GraphqlRoundedImageAd::class.java, moshi)

class GraphqlImageCarouselAdJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlImageCarouselAd>(GraphqlImageCarouselAd::class.java, moshi)

class GraphqlRoundedImageCarouselAdJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlRoundedImageCarouselAd>(GraphqlRoundedImageCarouselAd::class.java, moshi)

class GraphqlCarouselPageJsonAdapter(moshi: Moshi) : GraphqlTypeJsonAdapter<GraphqlCarouselPage>(GraphqlCarouselPage::class.java, moshi)

class GraphqlNamedControlAdJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlNamedControlAd>(GraphqlNamedControlAd::class.java, moshi)

class GraphqlOfferAdJsonAdapter(moshi: Moshi) : GraphqlTypeJsonAdapter<GraphqlOfferAd>(GraphqlOfferAd::class.java, moshi)

class GraphqlLayoutAdJsonAdapter(moshi: Moshi) : GraphqlTypeJsonAdapter<GraphqlLayoutAd>(GraphqlLayoutAd::class.java, moshi)

/**
 * Named with the Companion path of the nested class it reads.
 */
class GraphqlLayoutAd_Companion_GraphqlLayoutAdRowJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlLayoutAd.Companion.GraphqlLayoutAdRow>(GraphqlLayoutAd.Companion.GraphqlLayoutAdRow::class.java, moshi)

class GraphqlLayoutAd_Companion_GraphqlLayoutAdColJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlLayoutAd.Companion.GraphqlLayoutAdCol>(GraphqlLayoutAd.Companion.GraphqlLayoutAdCol::class.java, moshi)

class GraphqlListCollectionAdJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlListCollectionAd>(GraphqlListCollectionAd::class.java, moshi)

class GraphqlDefaultLeafPlacementJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlDefaultLeafPlacement>(GraphqlDefaultLeafPlacement::class.java, moshi)

class GraphqlCarouselCollectionAdJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlCarouselCollectionAd>(GraphqlCarouselCollectionAd::class.java, moshi)

class GraphqlCarouselPlacementJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlCarouselPlacement>(GraphqlCarouselPlacement::class.java, moshi)

class GraphqlEmptyAdJsonAdapter(moshi: Moshi) : GraphqlTypeJsonAdapter<GraphqlEmptyAd>(GraphqlEmptyAd::class.java, moshi)
